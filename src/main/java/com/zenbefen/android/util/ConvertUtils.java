package com.zenbefen.android.util;

/**
 * Value conversions that never throw.
 */
public class ConvertUtils {

    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
