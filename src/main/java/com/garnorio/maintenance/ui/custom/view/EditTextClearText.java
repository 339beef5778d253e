/*
 * EditText that selects its whole content when it regains focus, until the user's first edit.
 * Losing focus turns select-all-on-focus back on; gaining focus marks an edit as pending, and the
 * first text change then turns select-all off and moves the cursor to the end. The focus listener
 * and the text watcher both switch the flag and the select-all setting, so each focus period
 * starts fresh.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextClearText extends AppCompatEditText{

    /**
     * True from a focus gain until the first text change in that focus period, false after focus
     * is lost.
     */
    public boolean selectAllPending;

    public EditTextClearText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public final void initListeners() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                setClearAndSet(hasFocus);
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
                // First edit after gaining focus: stop selecting all and move the cursor to the end
                if (selectAllPending) {
                    selectAllPending = false;
                    setSelectAllOnFocus(false);
                    setSelection(getText().length());
                }
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {

            }
        });
    }

    /**
     * Gaining focus only sets the flag; select-all itself is enabled only on focus loss, so on the
     * first focus ever it applies only if the layout already enabled it.
     */
    public void setClearAndSet(final boolean hasFocus) {
        selectAllPending = hasFocus;
        if (!hasFocus) setSelectAllOnFocus(true);
    }
}
