/*
 * Sets a screen's status bar colour.
 */
package com.zenbefen.android.factory.ui.views;

import android.app.Activity;
import android.os.Build;

/**
 * The colour of a screen's status bar.
 */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintColor(int color) {
        // Below Lollipop the call does nothing, since the window colour setter needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
