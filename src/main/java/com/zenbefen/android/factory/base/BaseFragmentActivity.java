package com.zenbefen.android.factory.base;

import android.support.v4.app.ActivityCompat;

import com.zenbefen.android.util.rom.PermissionUtil;

/**
 * A screen that hosts fragments and components which ask for runtime permissions.
 */
public class BaseFragmentActivity extends BaseActivity {
    /**
     * One request is awaited at a time. A second request before the result replaces the first
     * callback.
     */
    private PermissionUtil.IPermissionCallBack permissionCallBack;

    /** Asks for the permissions (at once granted when they are held) and tells the callback. */
    public void requestPermission(int requestCode, String[] permissions, PermissionUtil.IPermissionCallBack callBack) {
        if (PermissionUtil.hasPermissions(this, permissions)) {
            callBack.permissionsGranted();
        } else {
            permissionCallBack = callBack;
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared before the call, so each callback hears one result only.
        PermissionUtil.IPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        if (callBack != null) {
            // Judged by the permissions held now rather than by grantResults; all of them must be
            // held to count as granted.
            if (PermissionUtil.hasPermissions(this, permissions)) {
                callBack.permissionsGranted();
            } else {
                callBack.permissionsDenied();
            }
        }
    }
}
