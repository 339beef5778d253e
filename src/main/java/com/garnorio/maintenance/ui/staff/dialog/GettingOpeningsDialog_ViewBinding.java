/*
 * ButterKnife binding for GettingOpeningsDialog that puts the percent TextView and the ProgressBar
 * into the dialog's fields and sets both back to null on unbind. A lookup throws if the layout
 * lacks the id, with the quoted field name in the message. unbind clears target before anything
 * else, so calling it a second time throws IllegalStateException.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class GettingOpeningsDialog_ViewBinding implements Unbinder {
    public GettingOpeningsDialog target;

    public GettingOpeningsDialog_ViewBinding(GettingOpeningsDialog target, View source) {
        this.target = target;

        target.tvOpeningsCount = Utils.findRequiredViewAsType(source, R.id.tv_openings_count, "field 'tvOpeningsCount'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GettingOpeningsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpeningsCount = null;
        target.progressBar = null;
    }
}
