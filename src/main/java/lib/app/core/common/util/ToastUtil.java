/*
 * Shows a toast, turning any duration other than Toast.LENGTH_LONG into Toast.LENGTH_SHORT;
 * showToast is the same call.
 */
package lib.app.core.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, String msg, int duration) {
        // For example, a duration of 5000 shows as short.
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg, int duration) {
        show(context, msg, duration);
    }
}
