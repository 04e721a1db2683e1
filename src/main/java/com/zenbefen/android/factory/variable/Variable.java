package com.zenbefen.android.factory.variable;

/**
 * Process-wide values: device and app properties filled at start, the config's ids and the
 * signed-in user.
 */
public class Variable {
    public static String PACKAGE_NAME = "";
    public static String APP_VERSION_NAME = "";
    public static String FILE_PATH = "";
    public static int WIDTH;
    public static int HEIGHT;
    public static float DESITY = 1;
    public static boolean IS_FIRST_INSTAL;
    public static boolean IS_FIRST_OPEN;
    public static boolean NO_WIFI_NO_PIC;

    public static String CUSTOMER_ID = "";
    public static String CHILD_CUSTOMER_ID = "";
    public static String ANDROID_ID = "";
    public static String CLOUDSTATISTICURL = "";
    public static String SOCKETSTATISTICURL = "";
    public static String IS_FORCE_MOBILE_BIND = "";

    public static String RONGIM_APPKEY = "";
    public static String YOUZAN_APPID = "";
    public static String SINA_SUNSUMER_KEY = "";
    public static String SINA_REDIRECT_URL = "";
    public static boolean IS_OPEN_ADHUB;
    public static String ADHUB_APPID = "";

    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_NAME = "";
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_MOBILE = "";
    public static boolean IS_BIND_MOBILE;
}
