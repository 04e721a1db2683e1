package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The screen's size and density.
 */
public class ScreenUtil {

    /**
     * Call before reading Variable.WIDTH, HEIGHT or DESITY. The values stay as read here until
     * this is called again.
     */
    public static void initScreenProperties(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
    }

    /** The height of the status bar in px; 0 when the system gives none. */
    public static int getStatusBarHeight(Activity activity) {
        // Looked up by name in the platform's resources; 0 means the dimension is absent.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
