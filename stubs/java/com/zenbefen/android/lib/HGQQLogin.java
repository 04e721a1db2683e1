package com.zenbefen.android.lib;

import android.content.Context;

/**
 * Stand-in for the app's bridge to the QQ SDK (not served): it answers as a phone without QQ,
 * where there is no QQ session, so a logout has nothing to end.
 */
public class HGQQLogin {
    private static HGQQLogin instance;

    public static synchronized HGQQLogin getInstance(Context context) {
        if (instance == null) {
            instance = new HGQQLogin();
        }
        return instance;
    }

    /** Ends the QQ session of the app id; without QQ there is none. */
    public void logout(String appId) {
    }
}
