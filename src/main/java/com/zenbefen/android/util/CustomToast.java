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

    /** duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, String msg, int duration) {
        if (context != null && msg != null && msg.length() > 0) {
            Toast.makeText(context.getApplicationContext(), msg, duration == Toast.LENGTH_LONG ? duration : Toast.LENGTH_SHORT).show();
        }
    }
}
