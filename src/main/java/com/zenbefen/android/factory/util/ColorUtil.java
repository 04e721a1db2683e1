package com.zenbefen.android.factory.util;

import android.graphics.Color;

/**
 * Colours written as text.
 */
public class ColorUtil {

    /** The colour "#rrggbb" / "#aarrggbb"; black when it can't be read. */
    public static int getColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }
}
