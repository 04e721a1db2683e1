package com.zenbefen.android.util;

/**
 * Value conversions that never throw.
 */
public class ConvertUtils {

    public static String toString(Object value) {
        // Null gives "" rather than "null".
        return value == null ? "" : String.valueOf(value);
    }

    /** The number in the text, or 0. */
    public static int toInt(String value) {
        try {
            // Null, blank or non-numeric text, and numbers beyond int range, all give 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** The first of the values that is not empty; "" when all are. */
    public static String outFirstNotEmpty(String... values) {
        for (String value : values) {
            // Null and "" are skipped, but a string of spaces counts as not empty.
            if (value != null && value.length() > 0) {
                return value;
            }
        }
        return "";
    }

    /** The decimal number in the text, or 0. */
    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** True for "1" and "true" (any case). */
    public static boolean toBoolean(String value) {
        // Null gives false, and so do "yes" and "2".
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
