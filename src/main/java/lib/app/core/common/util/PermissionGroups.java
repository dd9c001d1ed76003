/*
 * Aliases the arrays from Permissions under shorter names; each constant is the same array object,
 * so changing an element changes both.
 */
package lib.app.core.common.util;

/** Permissions under the names BaseOpenNewWebViewActivity uses. */
public class PermissionGroups extends Permissions {
    public static final String[] SCAN = CAMERA_PERMISSIONS;
    public static final String[] BASE = APP_PERMISSIONS;
    public static final String[] RECORD = RECORD_PERMISSIONS;
    public static final String[] SHARE = SHARE_PERMISSIONS;
}
