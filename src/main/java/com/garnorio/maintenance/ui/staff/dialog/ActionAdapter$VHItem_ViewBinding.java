/*
 * ButterKnife binding for one action row. It fills the holder's clMain field with the ll_main view
 * as a LinearLayout, and fills the action and release fields with their TextViews. A missing id
 * makes the constructor throw and names the field. unbind may run only once, since target is
 * cleared before the three fields are set to null.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class ActionAdapter$VHItem_ViewBinding implements Unbinder {
    public ActionAdapter.VHItem target;

    public ActionAdapter$VHItem_ViewBinding(ActionAdapter.VHItem target, View source) {
        this.target = target;

        target.clMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'clMain'", LinearLayout.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.tvRele = Utils.findRequiredViewAsType(source, R.id.tv_rele, "field 'tvRele'", TextView.class);
    }

    @Override
    public void unbind() {
        ActionAdapter.VHItem target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.tvAction = null;
        target.tvRele = null;
    }
}
