package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times written as text in a given pattern (SimpleDateFormat).
 */
public class DataConvertUtil {

    /** The time in the pattern (as it parses); the text itself when it does not parse. */
    public static String formatTime(String time, String pattern) {
        try {
            // Parses and formats with the same pattern, which normalises the text: "9:5" with
            // "HH:mm" becomes "09:05".
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // parse reads from the start and ignores any text after the match.
            return format.format(format.parse(time));
        } catch (Exception e) {
            // Null or unparsable text comes back unchanged.
            return time;
        }
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** True when time1 is later than time2; false when either does not parse. */
    public static boolean compareTime(String time1, String time2, String pattern) {
        long t1 = stringToTimestamp(time1, pattern);
        long t2 = stringToTimestamp(time2, pattern);
        // -1 marks a failed parse. Times before the epoch are also negative, so they count as
        // failures too.
        return t1 >= 0 && t2 >= 0 && t1 > t2;
    }

    /** The time in ms since the epoch; -1 when it does not parse. */
    public static long stringToTimestamp(String time, String pattern) {
        try {
            // Parsed in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (Exception e) {
            return -1;
        }
    }
}
