/*
 * A ten-digit keypad with delete and next keys, inflated into this FrameLayout. Digit and delete
 * presses go to a NumberClickListener when one is set; otherwise applyEdit finds the focused
 * EditText in the attached dialog, or else in the hosting activity, and edits its text in place.
 * Next presses only reach a NextClickListener. Listeners and the dialog are read at press time, so
 * they can be set at any point after construction.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.garnorio.maintenance.R;

import java.util.List;

public class NumberKeyBoard extends FrameLayout {

    /**
     * The order of ids fixes each key's digit: the value typed is the key's index in this list, so
     * tv_zero must stay first and tv_nine last.
     */
    @BindViews({R.id.tv_zero, R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five,
            R.id.tv_six, R.id.tv_seven, R.id.tv_eight, R.id.tv_nine})
    public List<TextView> tvNumbers;
    @BindView(R.id.iv_delete) public ImageView ivDelete;
    @BindView(R.id.tv_next) public TextView tvNext;
    public NumberClickListener numberListener;
    public NextClickListener nextListener;
    /**
     * When null, applyEdit falls back to the focused view of the activity that hosts this
     * keyboard.
     */
    public Dialog dialog;

    public NumberKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // With attachToRoot true the layout is added as a child of this view and the returned view
        // is this FrameLayout, so binding searches the inflated keys inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.keyboard_layout, this, true);
        ButterKnife.bind(this, view);
        for (final TextView numberKey : tvNumbers) {
            numberKey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (numberListener != null) {
                        // The listener receives the digit as the key's list index, for example 7
                        // for tv_seven, and the focused field is not edited.
                        numberListener.onNumberClick(tvNumbers.indexOf(numberKey));
                    } else {
                        applyEdit(new TextEditAction() {
                            @Override
                            public void applyTo(EditText editText) {
                                // Drop the placeholder text before typing
                                if (editText.getText().toString().equals("SELECT")) editText.setText("");
                                // Caps the field at four characters: on a four-character field a
                                // key press does nothing, even when text is selected and would be
                                // replaced.
                                if (editText.getText().length() < 4) {
                                    String insert =  String.valueOf(tvNumbers.indexOf(numberKey));
                                    // getSelectionStart and getSelectionEnd return -1 when the
                                    // field has no selection; clamping to 0 inserts the digit at
                                    // the start instead of passing a negative index.
                                    int start = Math.max(editText.getSelectionStart(), 0);
                                    int end = Math.max(editText.getSelectionEnd(), 0);
                                    // A selection can run backwards, so min and max order the
                                    // span; with start 3 and end 1 the characters from 1 to 3 are
                                    // replaced by the digit.
                                    editText.getText().replace(Math.min(start, end), Math.max(start, end), insert);
                                }                            }
                        });
                    }
                }
            });
        }
        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (numberListener != null) {
                    numberListener.onDeleteClick();
                } else {
                    applyEdit(new TextEditAction() {
                        @Override
                        public void applyTo(EditText editText) {
                            int start = Math.max(editText.getSelectionStart(), 0);
                            int end = Math.max(editText.getSelectionEnd(), 0);
                            // With a bare cursor the character before it is removed: cursor at 2
                            // in "1234" gives "134"; at position 0 nothing is removed, and a
                            // selection is deleted whole.
                            if (end == start && end > 0)
                                editText.getText().replace(start-1, end, "");
                            else
                                editText.getText().replace(Math.min(start, end), Math.max(start, end), "");
                        }
                    });
                }
            }
        });
        tvNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a NextClickListener the next key does nothing; it never edits text.
                if (nextListener != null) {
                    nextListener.onNextClick();
                }
            }
        });
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setNextText(int textId) {
        tvNext.setText(textId);
    }

    public void setNextText(String text) {
        tvNext.setText(text);
    }

    public void setOnClickNextButton(NextClickListener listener) {
        nextListener = listener;
    }

    public void setOnClickNumber(NumberClickListener listener) {
        numberListener = listener;
    }

    // Applies the action to the focused EditText of the dialog, or of the activity when no dialog is set
    public final void applyEdit(TextEditAction action) {
        // A null dialog makes getCurrentFocus throw, which falls through to the activity; if no
        // activity is found either, focusedView stays null and no edit happens.
        View focusedView;
        try {
            focusedView = dialog.getCurrentFocus();
        } catch (NullPointerException ne) {
            try {
                Activity activity = getActivity();
                focusedView = activity.getCurrentFocus();
            } catch (NullPointerException ne2) {
                focusedView = null;
            }
        }

        if (focusedView instanceof EditText) {
            EditText editText = (EditText)focusedView;
            action.applyTo(editText);
        }
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around the activity, until an
     * Activity turns up; returns null once the chain reaches a context that is not a wrapper.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    /**
     * Lets the digit and delete handlers share the focus lookup in applyEdit and supply only the
     * text change.
     */
    public interface TextEditAction {
        void applyTo(EditText editText);
    }

    public interface NumberClickListener {
        void onNumberClick(int number);
        void onDeleteClick();
    }

    public interface NextClickListener {
        void onNextClick();
    }
}
