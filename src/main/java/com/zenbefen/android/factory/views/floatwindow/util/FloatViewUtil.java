package com.zenbefen.android.factory.views.floatwindow.util;

/**
 * What the float window service shows: the media float (openMediaFloat) or the quick entry.
 */
public class FloatViewUtil {
    public static boolean OPENSHOWQUICKENTRY;
    /**
     * The service shows its view only while this is true.
     */
    public static boolean openMediaFloat;
}
