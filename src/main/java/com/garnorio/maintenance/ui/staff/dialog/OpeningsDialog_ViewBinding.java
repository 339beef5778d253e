/*
 * ButterKnife binding for OpeningsDialog. It stores the root ConstraintLayout and the openings
 * RecyclerView in the dialog, and it makes the close text call cancelDialog through a debouncing
 * listener, so rapid repeat taps are dropped. If an id is missing, the constructor throws with the
 * quoted name. unbind works only once: it clears target, nulls both fields, and detaches and
 * forgets the close listener.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class OpeningsDialog_ViewBinding implements Unbinder {
    public OpeningsDialog target;

    public View tvDialogCloseView;

    public OpeningsDialog_ViewBinding(final OpeningsDialog target, View source) {
        this.target = target;

        View view;
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        target.rvOpenings = Utils.findRequiredViewAsType(source, R.id.rv_openings, "field 'rvOpenings'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_dialog_close, "method 'cancelDialog'");
        tvDialogCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelDialog();
            }
        });
    }

    @Override
    public void unbind() {
        OpeningsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.rvOpenings = null;

        tvDialogCloseView.setOnClickListener(null);
        tvDialogCloseView = null;
    }
}
