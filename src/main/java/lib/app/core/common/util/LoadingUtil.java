/*
 * Holds at most one ProgressDialog at a time in a static field.
 */
package lib.app.core.common.util;

import android.app.ProgressDialog;
import android.content.Context;

/** The one loading dialog of the older screens. */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        // Closes any dialog still showing before replacing it, so repeated calls never stack
        // dialogs.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
        // Cleared even when the dialog was not showing, which drops the reference to its context.
        dialog = null;
    }
}
