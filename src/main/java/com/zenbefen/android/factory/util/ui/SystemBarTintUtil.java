package com.zenbefen.android.factory.util.ui;

import com.zenbefen.android.factory.ui.views.SystemBarTintManager;

/**
 * Status bar colours.
 */
public class SystemBarTintUtil {

    /** Colours the status bar of the manager's screen; nothing without a manager. */
    public static void setSystemBarTintManagerColor(SystemBarTintManager manager, int color) {
        // A screen without a tint manager keeps its status bar colour.
        if (manager != null) {
            manager.setStatusBarTintColor(color);
        }
    }
}
