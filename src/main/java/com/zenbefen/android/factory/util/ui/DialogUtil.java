/*
 * Keeps at most one progress dialog in a static field. Showing a new one first dismisses the one
 * held, and dismissing always clears the field.
 */
package com.zenbefen.android.factory.util.ui;

import android.app.Activity;
import android.app.Dialog;

import com.zenbefen.android.core.dialog.MMProgress;

/**
 * The one progress dialog of the screen at work.
 */
public class DialogUtil {
    private static Dialog progress;

    public static void showProgress(Activity activity, String message, boolean cancelable) {
        dismissProgress();
        progress = MMProgress.showProgress(activity, message, cancelable);
    }

    public static void dismissProgress() {
        MMProgress.dismissProgress(progress);
        progress = null;
    }
}
