/*
 * Message dialog whose text is supplied through setMessage or setMessageResId before the first
 * show. onCreate copies that text into the text view once, and the close view dismisses the
 * dialog. Changing the message after the dialog has been created does not update the shown text.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;

public class GenericDialog extends Dialog {

    @BindView(R.id.tv_message)
    public TextView tvMessage;

    @BindView(R.id.iv_image_top)
    public ImageView ivImageTop;

    @BindView(R.id.tv_dialog_close)
    public TextView tvClose;

    /**
     * A null message shows as empty text, since TextView.setText treats null as empty.
     */
    public String message;

    public GenericDialog(@NonNull Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.tv_dialog_close)
    public void cancelDialog(){
        dismissDialog();
    }

    /**
     * Final, so the closing behaviour cannot be overridden.
     */
    public final void dismissDialog(){
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_layout);
        ButterKnife.bind(this);

        tvMessage.setText(message);
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getContext().getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // 90% of the screen width; for example 1080 px gives 972.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The string is resolved at call time from the dialog's context, not when the dialog is shown.
     */
    public void setMessageResId(int resId){
        this.message = getContext().getResources().getString(resId);
    }

    public void setMessage(String message){
        this.message = message;
    }
}
