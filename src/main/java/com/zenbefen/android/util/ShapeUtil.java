package com.zenbefen.android.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Drawn shapes for backgrounds.
 */
public class ShapeUtil {

    /** A rounded rectangle: corner radius in px, fill colour, stroke width in px and stroke colour. */
    public static Drawable getDrawable(int radius, int fillColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // One radius applies to all four corners; 0 gives square corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        // A stroke width of 0 draws no border.
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
