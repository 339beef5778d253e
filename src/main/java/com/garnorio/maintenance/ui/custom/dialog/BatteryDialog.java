/*
 * Dialog showing a battery message whose text, colour and animation depend on a BatteryLevel
 * value. setStatus must be called before the first show, because onCreate reads status once to
 * style the message. onStart then widens the window, and closing goes through cancelDialog to
 * dismissDialog.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;

import battery.BatteryLevel;

import androidx.core.content.ContextCompat;

public class BatteryDialog extends Dialog {

    @BindView(R.id.tv_battery_level)
    public TextView tvMessage;

    /**
     * Read only in onCreate, so changing it after the dialog was first shown does not restyle the
     * text.
     */
    public BatteryLevel status;

    public BatteryDialog(@NonNull Context context) {
        super(context);
        // Clears the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.tv_dialog_close)
    public void cancelDialog(){
        dismissDialog();
    }

    /**
     * Final, so subclasses cannot change what closing the dialog does.
     */
    public final void dismissDialog(){
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_battery_layout);
        ButterKnife.bind(this);

        // Switching on a null enum throws NullPointerException, so status must be set first; a
        // constant matched by no case leaves the layout's default text.
        switch (status){
            case OK:
                tvMessage.setText(getContext().getString(R.string.battery_status_ok));
                tvMessage.setTextColor(ContextCompat.getColor(getContext(),R.color.green));
                break;
            case DANGER:
                // Only DANGER gets the pulsing animation; WARNING shares its red colour but stays
                // static.
                Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.fade_pulse);
                tvMessage.setText(getContext().getString(R.string.battery_status_danger));
                tvMessage.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                tvMessage.setAnimation(animation);
                break;
            case WARNING:
                tvMessage.setText(getContext().getString(R.string.battery_status_warning));
                tvMessage.setTextColor(ContextCompat.getColor(getContext(),R.color.red));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getContext().getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // 90% of the screen width, truncated; for example 720 px gives 648.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    public void setStatus(BatteryLevel status) {
        this.status = status;
    }
}
