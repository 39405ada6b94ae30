package com.cyvavo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    public static PermissionHelper instance = new PermissionHelper();
    /**
     * Fixed to "package:" by the private constructor.
     */
    private final String packagePrefix;

    private PermissionHelper() {
        packagePrefix = "package:";
    }

    /**
     * Request the Runtime permissions
     *
     * @param caller      the activity that makes the request
     * @param requestCode the request code
     * @param permissions the permissions(s) being requested
     * @see Manifest.permission
     */
    public static void requestPermissions(Object caller, int requestCode, String... permissions) {
        // A caller that is not an Activity is ignored: no request is made and no result arrives.
        // An Activity that is not an android.support.v7.app.AppCompatActivity throws ClassCastException on the
        // cast.
        if (caller instanceof Activity) {
            android.support.v4.app.ActivityCompat.requestPermissions((android.support.v7.app.AppCompatActivity) caller, permissions, requestCode);
        }
    }

    /**
     * Check if you have been granted a particular permission.
     *
     * @param context    provide a context
     * @param permission the permission name
     * @return returns true if you have been granted already otherwise false
     */
    public static boolean hasPermission(Context context, String permission) {
        int result = android.support.v4.content.ContextCompat.checkSelfPermission(context, permission);
        // Any result other than PERMISSION_GRANTED counts as not granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks all given permissions have been granted.
     *
     * @param context     provide a context
     * @param permissions those permissions given by you
     * @return returns true if all given permissions have been granted already otherwise false
     * @see Manifest.permission
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first permission not granted. An empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

}
