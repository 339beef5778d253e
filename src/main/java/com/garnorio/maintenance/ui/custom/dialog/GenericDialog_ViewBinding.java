/*
 * Connects GenericDialog to its layout by filling its message, top image and close fields and
 * sending debounced clicks on the close view to cancelDialog. unbind nulls those fields, detaches
 * the listener and can run only once.
 */
package com.garnorio.maintenance.ui.custom.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GenericDialog_ViewBinding implements Unbinder {
  public GenericDialog target;

  public View viewClose;

  @UiThread
  public GenericDialog_ViewBinding(final GenericDialog target, View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivImageTop = Utils.findRequiredViewAsType(source, R.id.iv_image_top, "field 'ivImageTop'", ImageView.class);
    // The close view is found once and used both as the tvClose field, after a checked cast to
    // TextView, and as the click target.
    view = Utils.findRequiredView(source, R.id.tv_dialog_close, "field 'tvClose' and method 'cancelDialog'");
    target.tvClose = Utils.castView(view, R.id.tv_dialog_close, "field 'tvClose'", TextView.class);
    viewClose = view;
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
    GenericDialog target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.ivImageTop = null;
    target.tvClose = null;

    // Detaching the listener stops clicks from reaching the dialog after unbinding.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
