package com.zenbefen.android.util;

import android.content.res.Resources;

/**
 * Size conversions for the device's screen.
 */
public class SizeUtils {

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5, which becomes 23. It uses the
        // system's density.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
