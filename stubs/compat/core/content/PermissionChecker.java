// Another name the code uses for androidx ContextCompat.checkSelfPermission.
package compat.core.content;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
