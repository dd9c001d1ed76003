/*
 * Three names for one call that passes a dialog's width and height fractions and its gravity on to
 * DailogUtils.setDialogWeight, with applyWindowLayout and setDialogWindow both going through
 * setDialogLayout.
 */
package lib.app.core.common.util;

import android.app.Dialog;
import android.content.Context;

import com.allenia.ih.userapp.utils.DailogUtils;

/** Window size and place of a dialog, as DailogUtils.setDialogWeight. */
public class DialogUtils {
    /**
     * Every other method here ends in this one, so a change here reaches all three names.
     */
    public static void setDialogLayout(Dialog dialog, Context context, double width, double height, int gravity) {
        DailogUtils.setDialogWeight(dialog, context, width, height, gravity);
    }

    public static void applyWindowLayout(Dialog dialog, Context context, double width, double height, int gravity) {
        setDialogLayout(dialog, context, width, height, gravity);
    }

    public static void setDialogWindow(Dialog dialog, Context context, double width, double height, int gravity) {
        setDialogLayout(dialog, context, width, height, gravity);
    }
}
