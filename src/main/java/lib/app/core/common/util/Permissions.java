/*
 * Fixed permission lists passed to permission checks; each is a plain public array, so every
 * holder, including the aliases in PermissionGroups, sees the same entries.
 */
package lib.app.core.common.util;

import android.Manifest;

/** The permission sets the web pages' features ask for. */
public class Permissions {
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The start-up set that PermissionUtils checks; all three must be held for it to report
     * granted.
     */
    public static final String[] APP_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    public static final String[] RECORD_PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] SHARE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
