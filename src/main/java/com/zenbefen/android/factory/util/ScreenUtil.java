package com.zenbefen.android.factory.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.variable.Variable;

/**
 * The screen's size and density.
 */
public class ScreenUtil {

    public static void initScreenProperties(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
    }
}
