/*
 * Layout-inflated button that takes a CancelButtonDrawable background and white text as soon as it
 * is built.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.drawables.CancelButtonDrawable;

public class ButtonCancel extends AppCompatButton {

    public ButtonCancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    /**
     * Called from the constructor after super(), so the drawable and white text win over
     * background or textColor attributes set in XML.
     */
    public final void applyStyle() {
        setBackground(new CancelButtonDrawable(getContext()));
        setTextColor(Color.WHITE);
    }
}
