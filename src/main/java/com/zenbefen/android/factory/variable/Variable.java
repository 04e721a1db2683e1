package com.zenbefen.android.factory.variable;

import com.zenbefen.android.factory.bean.AdBean;

/**
 * Process-wide values: device and app properties filled at start, the config's ids and the
 * signed-in user.
 */
public class Variable {
    /**
     * All fields are static, shared by the whole process, and filled at runtime. Strings start as
     * "" so that reading one before it is filled does not give null.
     */
    public static String PACKAGE_NAME = "";
    public static String APP_VERSION_NAME = "";
    public static String APP_NAME = "";
    public static String FILE_PATH = "";
    public static int WIDTH;
    public static int HEIGHT;
    /**
     * Starts at 1, so any size scaled by it before start-up fills it keeps its raw value.
     */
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
    public static String SETTING_USER_TYPE = "";
    public static String SETTING_AUTH_ID = "";
    public static String SETTING_USER_AVATAR = "";
    public static String IS_EXIST_PASSWORD = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String YOUZAN_ACCESS_TOKEN = "";
    public static String YOUZAN_COOKIE_KEY = "";
    public static String YOUZAN_COOKIE_VALUE = "";
    public static String MOD_XX_USER_NAME = "";
    public static String MOD_XX_USER_ID = "";
    public static String MOD_XX_USER_AVATAR = "";
    public static String MOD_XX_USER_MOBILE = "";
    public static String MOD_XX_IM_TOKEN = "";
    public static int MOD_XX_USER_SEX;
    public static int MOD_XX_USER_RECEIVE;
    public static boolean MOD_XX_IS_LOGIN;
    public static String MOD_XX_SECRET = "";
    public static String MOD_XX_SALT = "";
    /**
     * Filled while the app runs; every screen reads the same copy.
     */
    public static String user_name = "";
    public static String pwd = "";

    /** The package of the app's screens and fragments, with a trailing dot. */
    public static String GENERAL_PACKAGE_NAME = "com.zenbefen.android.factory.";
    /** The home column to select (-1: none) and the one shown. */
    public static int selectedPosition = -1;
    public static int currentHomePosition;
    /** The column id of the recommendation feed, when the app has one. */
    public static String MAGENT_RECOMMENT_ID = "";
    public static String APP_LANGUAGE = "";
    /** Whether the app's texts use its own font (assets, R.string.font_path). */
    public static boolean HAS_NEW_FONT;
    /** Items asked for per page. */
    public static int DEFAULT_COUNT = 20;

    /** The ad being shown (the start-up ad), with its link. */
    public static AdBean adBean;
}
