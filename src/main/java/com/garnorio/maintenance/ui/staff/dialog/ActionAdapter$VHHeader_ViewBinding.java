/*
 * ButterKnife binding for the action list's header row. It looks up the two title TextViews in the
 * inflated header view and stores them in the holder. unbind clears target first, so a second call
 * throws IllegalStateException, and it then nulls both fields. A missing id makes the constructor
 * throw, with the quoted field name in the message.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class ActionAdapter$VHHeader_ViewBinding implements Unbinder {
    public ActionAdapter.VHHeader target;

    public ActionAdapter$VHHeader_ViewBinding(ActionAdapter.VHHeader target, View source) {
        this.target = target;

        target.tvTitleAction = Utils.findRequiredViewAsType(source, R.id.tv_title_action, "field 'tvTitleAction'", TextView.class);
        target.tvTitleRele = Utils.findRequiredViewAsType(source, R.id.tv_title_rele, "field 'tvTitleRele'", TextView.class);
    }

    @Override
    public void unbind() {
        ActionAdapter.VHHeader target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleAction = null;
        target.tvTitleRele = null;
    }
}
