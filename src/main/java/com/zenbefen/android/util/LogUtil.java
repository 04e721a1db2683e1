/*
 * Writes to Android's log under the tag "factory" unless a tag is given; a null message is logged
 * as "null".
 */
package com.zenbefen.android.util;

import android.util.Log;

/**
 * Log helpers with the app's default tag.
 */
public class LogUtil {
    private static final String TAG = "factory";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
