package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * The account APIs of the mobile binding screens, from the config's api map (ConfigureUtils.getUrl
 * adds the signed-in account's access_token).
 */
public class LoginBaseApi {

    /** Whether a mobile number is bound to an account. */
    public static String getCheckBind() {
        // Ask this before getBind; getMandatoryBind is the one for a number another account holds.
        return api(UserInfoConstants.m_check_mobile_bind);
    }

    /** Binds a mobile number to the signed-in account. */
    public static String getBind() {
        return api(UserInfoConstants.m_bind);
    }

    /** Binds a mobile number that another account holds to the signed-in account. */
    public static String getMandatoryBind() {
        return api(UserInfoConstants.m_bind_mobile);
    }

    /** Logs in with a mobile number and password. */
    public static String getLoginUrl() {
        return api(UserInfoConstants.m_login);
    }

    public static String getSetPWDUrl() {
        return api(UserInfoConstants.m_set_pwd);
    }

    /**
     * Every getter reads the config's api map by its key, with "" passed as the fallback for a
     * missing key.
     */
    private static String api(String key) {
        return ConfigureUtils.getMultiValue(ConfigureUtils.api_map, key, "");
    }
}
