package com.garnorio.maintenance.ui.custom.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import g.e_2;

import app.ui.drawables.CancelButtonDrawable;

public class ButtonCancel extends e_2 {

    public ButtonCancel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor, so this background and white text replace
        // anything set there.
        applyStyle();
    }

    public final void applyStyle() {
        setBackground(new CancelButtonDrawable(getContext()));
        setTextColor(Color.WHITE);
    }
}
