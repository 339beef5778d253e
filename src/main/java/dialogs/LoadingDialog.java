/*
 * Wraps a ProgressDialog in a builder whose setters change one shared dialog and return the
 * builder, so calls chain until show() displays the dialog and returns it.
 */
package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog built step by step: new Builder(context).content(text).progress(...).show().
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Each Builder owns one dialog, so calling show() again shows the same instance.
         */
        public final LoadingDialog dialog;

        public Builder(Context context) {
            dialog = new LoadingDialog(context);
        }

        public Builder content(int text) {
            // text is a string resource id, resolved through the dialog's context.
            dialog.setMessage(dialog.getContext().getString(text));
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            dialog.setIndeterminate(indeterminate);
            // max only affects a determinate bar; with indeterminate true it has no visible
            // effect.
            dialog.setMax(max);
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public LoadingDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
