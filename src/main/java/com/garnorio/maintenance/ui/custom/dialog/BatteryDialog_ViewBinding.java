/*
 * Connects BatteryDialog to its layout by looking up the message text view and attaching a
 * debounced click handler to the close view. unbind reverses both and may run only once.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BatteryDialog_ViewBinding implements Unbinder {
  public BatteryDialog target;

  public View viewClose;

  @UiThread
  public BatteryDialog_ViewBinding(final BatteryDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_dialog_close, "method 'cancelDialog'");
    viewClose = view;
    // The debouncing listener calls cancelDialog at most once until it re-enables itself on the
    // next main-thread pass, so a double tap closes the dialog once.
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
    BatteryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the dialog from holding a view after unbinding.
    target.tvMessage = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
