/*
 * Confirmation dialog for deleting a device. The delete view reports the stored device id to a
 * DeleteListener, while the close and cancel views both only dismiss. No view fields are bound, so
 * ButterKnife.bind in onCreate only attaches click handlers.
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

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;

public class DeleteDeviceDialog extends Dialog {

    public String deviceId;
    public DeleteListener listener;

    public DeleteDeviceDialog(@NonNull Context context, String deviceId) {
        super(context);
        // A transparent background means only the layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.deviceId = deviceId;
    }

    @OnClick(R.id.tvDelete)
    public void deleteDevice() {
        // With no listener set, pressing delete does nothing, and dismissing after a delete is
        // left to the listener or the caller.
        if (listener != null)
            listener.onDelete(deviceId);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.tvCancel)
    public void cancelDialog() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature comes first, then the content, then binding; binding earlier would
        // find no views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_delete_device);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getContext().getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // 90% of the screen width, truncated toward zero.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete(String deviceId);
    }
}
