/*
 * Dialog for an existing device that offers assign and unassign actions, each passing the device's
 * id to a ConfigDeviceListener. When the device already has a non-empty assignee, onCreate
 * replaces the message with one naming the device id and the assignee; otherwise the layout's own
 * text stays. onStart widens the window to 90% of the screen.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.view.ButtonOk;

import model.Building;

public class ConfigDeviceDialog extends Dialog {

    @BindView(R.id.tv_message)
    public TextView tvMessage;

    @BindView(R.id.tvAssign)
    public ButtonOk tvAssign;

    /**
     * Must be non-null before either button is pressed, since both handlers read its id.
     */
    public Building device;
    public ConfigDeviceListener listener;

    public ConfigDeviceDialog(@NonNull Context context, Building device) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.device = device;
    }

    @OnClick(R.id.tvAssign)
    public void assignDevice() {

        // Like unassignDevice, this only reports the id; the dialog stays open and the listener
        // decides what happens next.
        if (listener != null)
            listener.onAssign(device.getDeviceId());
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.tvUnassign)
    public void unassignDevice() {
        if (listener != null)
            listener.onUnassign(device.getDeviceId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before the content is set, and binding must come
        // after it, because view lookups need the inflated views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_config_device);
        ButterKnife.bind(this);

        // A null or empty assignee keeps the default message; the format string receives the
        // device id first, then the assignee.
        if (device != null && device.getAssignedTo() != null && !device.getAssignedTo().isEmpty()) {
            tvMessage.setText(getContext().getString(R.string.device_assigned, device.getDeviceId(), device.getAssignedTo()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getContext().getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        int width = (int) (displaymetrics.widthPixels * 0.90);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(ConfigDeviceListener listener) {
        this.listener = listener;
    }

    public interface ConfigDeviceListener {

        void onUnassign(String idDevice);

        void onAssign(String idDevice);

    }
}
