package com.zenbefen.android.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toasts.
 */
public class CustomToast {

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** type: the kind of message (0 plain, 100 notice, 101 failure, 102 success); the text is shown. */
    public static void showToast(Context context, int resId, int type) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg, int duration, int type) {
        showToast(context, msg, duration);
    }

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String msg, int duration) {
        // A null context or null or empty text shows nothing.
        if (context != null && msg != null && msg.length() > 0) {
            // Uses the application context so the toast holds no activity. Any duration other than
            // LENGTH_LONG becomes LENGTH_SHORT.
            Toast.makeText(context.getApplicationContext(), msg, duration == Toast.LENGTH_LONG ? duration : Toast.LENGTH_SHORT).show();
        }
    }
}
