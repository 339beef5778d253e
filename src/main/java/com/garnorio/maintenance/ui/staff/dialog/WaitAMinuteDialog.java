package com.garnorio.maintenance.ui.staff.dialog;

import android.app.Dialog;

public class WaitAMinuteDialog extends Dialog {

    /**
     * Protected, so only subclasses or this package can construct it.
     */
    protected WaitAMinuteDialog() {
        super(null);
    }

}
