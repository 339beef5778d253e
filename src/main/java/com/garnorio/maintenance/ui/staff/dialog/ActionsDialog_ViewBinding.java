/*
 * ButterKnife binding for ActionsDialog. It stores the action RecyclerView in the dialog and makes
 * the close icon call close(), using a debouncing listener so rapid repeat taps are dropped.
 * unbind clears target first, so a second call throws. It then nulls the list field and detaches
 * and forgets the close icon listener. A missing id in the layout makes the constructor throw with
 * the quoted name.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class ActionsDialog_ViewBinding implements Unbinder {
    public ActionsDialog target;

    public View ivCloseView;

    public ActionsDialog_ViewBinding(final ActionsDialog target, View source) {
        this.target = target;

        View view;
        target.rvActions = Utils.findRequiredViewAsType(source, R.id.rv_actions, "field 'rvActions'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ActionsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvActions = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
