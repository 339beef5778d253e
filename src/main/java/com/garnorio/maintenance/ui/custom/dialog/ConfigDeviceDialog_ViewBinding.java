/*
 * Connects ConfigDeviceDialog to its layout. It fills the message and assign-button fields and
 * sends debounced clicks on the assign, close and unassign views to the matching dialog methods.
 * Each clickable view is also kept here so unbind can remove its listener, and unbind clears the
 * dialog's fields and refuses a second call.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.view.ButtonOk;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ConfigDeviceDialog_ViewBinding implements Unbinder {
  public ConfigDeviceDialog target;

  public View viewAssign;

  public View viewClose;

  public View viewUnassign;

  @UiThread
  public ConfigDeviceDialog_ViewBinding(final ConfigDeviceDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // The assign view is looked up once and serves as both the tvAssign field and a click target;
    // castView throws if it is not a ButtonOk.
    view = Utils.findRequiredView(source, R.id.tvAssign, "field 'tvAssign' and method 'assignDevice'");
    target.tvAssign = Utils.castView(view, R.id.tvAssign, "field 'tvAssign'", ButtonOk.class);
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
    // The unassign view has no dialog field, so only this class holds it.
    view = Utils.findRequiredView(source, R.id.tvUnassign, "method 'unassignDevice'");
    viewUnassign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unassignDevice();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigDeviceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    // After this the dialog's tvMessage and tvAssign are null.
    target.tvAssign = null;

    viewAssign.setOnClickListener(null);
    viewAssign = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewUnassign.setOnClickListener(null);
    viewUnassign = null;
  }
}
