package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the old Weibo SDK's token store (not served): the Weibo token kept in the app's
 * preferences, which a logout clears.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    public static void clear(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
