/*
 * Fills NumberKeyBoard's key fields from a source view and clears them again on unbind. Every
 * lookup is required, so a missing id or a view of the wrong type fails while binding, with the
 * field name in the message. One binding object serves one target; unbind drops that reference, so
 * a second call throws.
 */
package com.garnorio.maintenance.ui.custom.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;

import butterknife.internal.Utils;

public class NumberKeyBoard_ViewBinding implements Unbinder {
  public NumberKeyBoard target;

  public NumberKeyBoard_ViewBinding(NumberKeyBoard target, View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    // The array order must match the digit order in NumberKeyBoard, because a key's position in
    // this list is the digit it types.
    target.tvNumbers = Utils.listFilteringNull(new TextView[] {
        Utils.findRequiredViewAsType(source, R.id.tv_zero, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'tvNumbers'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_nine, "field 'tvNumbers'", TextView.class)
    });
  }

  @Override
  public void unbind() {
    NumberKeyBoard target = this.target;
    // Guards against a second unbind of the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the click listeners set in initViews stay attached to the key
    // views.
    target.ivDelete = null;
    target.tvNext = null;
    target.tvNumbers = null;
  }
}
