/*
 * Connects AssignDeviceDialog to its layout. The constructor finds the serial number field and
 * attaches debounced click handlers to the assign and close views. It keeps both views so unbind
 * can detach the handlers and clear the dialog's field.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;
import com.garnorio.maintenance.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AssignDeviceDialog_ViewBinding implements Unbinder {
  public AssignDeviceDialog target;

  public View viewAssign;

  public View viewClose;

  @UiThread
  public AssignDeviceDialog_ViewBinding(final AssignDeviceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the layout; the
    // quoted text names the member in that message.
    target.txtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'txtSerialNumber'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.tvAssign, "method 'assignDevice'");
    viewAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.assignDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignDeviceDialog target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSerialNumber = null;

    // Dropping the listeners stops the views from calling into a dialog that is no longer bound.
    viewAssign.setOnClickListener(null);
    viewAssign = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
