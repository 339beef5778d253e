/*
 * Dialog that asks for a serial number for a given device id and, once the input passes two
 * checks, hands both to an AssignListener. The caller builds it with the device id, sets the
 * listener and shows it. onCreate inflates the layout and binds views and clicks, and onStart
 * sizes the window.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.garnorio.maintenance.R;

public class AssignDeviceDialog extends Dialog {

    @BindView(R.id.txtSerialNumber)
    public TextInputLayout txtSerialNumber;

    public AssignListener listener;
    public String deviceId;

    public AssignDeviceDialog(@NonNull Context context, String deviceId) {
        super(context);
        // Removes the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.deviceId = deviceId;
    }

    @OnClick(R.id.tvAssign)
    public void assignDevice() {
        String serialNumber = txtSerialNumber.getEditText().getText().toString();

        // Empty input, and input shorter than five characters, is rejected with an inline error;
        // for example "AB12" fails and "AB123" passes.
        if (serialNumber.isEmpty()) {
            txtSerialNumber.setError(getContext().getString(R.string.empty_serial_numer));
            return;
        }

        if (serialNumber.length() < 5) {
            txtSerialNumber.setError(getContext().getString(R.string.min_length_serial_numer));
            return;
        }
        // Without a listener a valid entry does nothing, and the dialog never dismisses itself
        // here.
        if (listener != null) {
            listener.onAssign(serialNumber,deviceId);
        }
    }

    public void setListener(AssignListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_close)
    public void close() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, and binding must run after it,
        // because binding looks views up in the inflated layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_assign_device);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Resources resources = getContext().getResources();
        DisplayMetrics displaymetrics = resources.getDisplayMetrics();
        // Width is 90% of the screen, truncated: 1080 px gives 972, and 1081 px also gives 972.
        int width = (int) (displaymetrics.widthPixels * 0.90);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface AssignListener {
        void onAssign(String serialNumber, String deviceId);
    }

}
