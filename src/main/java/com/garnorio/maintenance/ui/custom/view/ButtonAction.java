/*
 * Custom button that, when inflated from a layout, paints itself with a BlueButtonDrawable
 * background and white text.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.drawables.BlueButtonDrawable;

public class ButtonAction extends AppCompatButton {

    public ButtonAction(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    /**
     * Runs after super(), so it replaces any background or text color given in the layout XML;
     * being final, the constructor never calls a subclass override.
     */
    public final void applyStyle() {
        setBackground(new BlueButtonDrawable(getContext()));
        setTextColor(Color.WHITE);
    }
}
