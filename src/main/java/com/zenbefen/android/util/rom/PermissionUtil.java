/*
 * Checks runtime permissions; IPermissionCallBack declares the granted and denied outcomes.
 */
package com.zenbefen.android.util.rom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions.
 */
public class PermissionUtil {

    /** Hears whether the permissions asked for were granted. */
    public interface IPermissionCallBack {
        void permissionsGranted();

        void permissionsDenied();
    }

    /**
     * True only when every permission is granted; the first missing one returns false, and an
     * empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
