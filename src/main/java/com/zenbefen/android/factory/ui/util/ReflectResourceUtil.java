/*
 * Looks up resource ids in the app's own package by name.
 */
package com.zenbefen.android.factory.ui.util;

import android.content.Context;

/**
 * The app's resource ids by name.
 */
public class ReflectResourceUtil {

    /**
     * Returns 0 when there is no string of that name.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Returns 0 when there is no colour of that name.
     */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
