/*
 * Dialog subclass with only a protected constructor that passes the context to Dialog.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.app.Dialog;
import android.content.Context;

public class WaitAMinuteDialog extends Dialog {

    protected WaitAMinuteDialog(Context context) {
        super(context);
    }

}
