/*
 * Wires the three clickable views of DeleteDeviceDialog, delete, close and cancel, to
 * deleteDevice, close and cancelDialog through debounced listeners, keeping each view so unbind
 * can detach it. No dialog fields are assigned here, so unbind only clears the listeners and this
 * class's own references.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeleteDeviceDialog_ViewBinding implements Unbinder {
  public DeleteDeviceDialog target;

  public View viewDelete;

  public View viewClose;

  public View viewCancel;

  @UiThread
  public DeleteDeviceDialog_ViewBinding(final DeleteDeviceDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the method named in its text, if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.tvDelete, "method 'deleteDevice'");
    viewDelete = view;
    // Debouncing ignores further clicks until the listener re-enables itself on the next
    // main-thread pass, so one tap reports one delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteDevice();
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
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'cancelDialog'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDeviceDialog target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
