package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class WaitAMinuteDialog_ViewBinding implements Unbinder {

  public WaitAMinuteDialog_ViewBinding(WaitAMinuteDialog target, View source) {
    ProgressBar progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The dialog declares no field for the progress bar, so binding cannot complete.
    throw null;
  }

  /**
   * Nothing to release, since the constructor stores no target.
   */
  @Override
  public void unbind() {
  }
}
