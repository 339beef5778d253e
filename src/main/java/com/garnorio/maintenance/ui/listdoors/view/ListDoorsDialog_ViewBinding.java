/*
 * Binds ListDoorsDialog's search field and door list and routes clicks on the close icon to
 * close(); unbind clears those fields and removes the click handler. Required lookups fail at
 * binding time if an id is missing or of the wrong type.
 */
package com.garnorio.maintenance.ui.listdoors.view;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.garnorio.maintenance.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ListDoorsDialog_ViewBinding implements Unbinder {
  public ListDoorsDialog target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  public View closeView;

  public ListDoorsDialog_ViewBinding(final ListDoorsDialog target, View source) {
    this.target = target;

    target.etFilter = Utils.findRequiredViewAsType(source, R.id.et_filter, "field 'etFilter'", SearchView.class);
    target.rvDoors = Utils.findRequiredViewAsType(source, R.id.rv_doors, "field 'rvDoors'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    // A debouncing listener, so rapid repeated taps on the close icon do not call close() more
    // than once for the same burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    ListDoorsDialog target = this.target;
    // A second unbind on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFilter = null;
    target.rvDoors = null;

    // Removing the listener releases the view's hold on this binding and, through it, on the
    // dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
