/*
 * Button styled for confirmation: at construction it gets an OkButtonDrawable background and white
 * text.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.drawables.OkButtonDrawable;

public class ButtonOk extends AppCompatButton {

    public ButtonOk(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    /**
     * Final, so the constructor cannot dispatch to a subclass; called after super(), it overwrites
     * background and text color from the layout attributes.
     */
    public final void applyStyle() {
        setBackground(new OkButtonDrawable(getContext()));
        setTextColor(Color.WHITE);
    }
}
