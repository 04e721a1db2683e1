package com.zenbefen.android.factory.variable;

/**
 * Keys of third-party platforms that the app can start.
 */
public class ThirdPlatVariable {
    /**
     * Static, so one value is set and read by every part of the process.
     */
    public static String GEYAN_APPID = "";
    public static String GEYAN_APPKEY = "";
}
