package lib.app.core.common.util;

import android.app.Activity;

import pub.devrel.easypermissions.EasyPermissions;

/** Asks for the app's start-up permissions; the callback hears whether they were all held already. */
public class PermissionUtils {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    public static final int REQUEST_CODE = 9998;

    public static void check(Activity activity, Callback callback) {
        if (EasyPermissions.hasPermissions(activity, Permissions.APP_PERMISSIONS)) {
            callback.onGranted();
            return;
        }
        EasyPermissions.requestPermissions(activity, "App需要用到读写和电话权限", REQUEST_CODE, Permissions.APP_PERMISSIONS);
        callback.onDenied();
    }
}
