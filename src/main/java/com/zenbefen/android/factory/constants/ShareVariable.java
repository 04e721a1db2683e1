package com.zenbefen.android.factory.constants;

import com.zenbefen.android.factory.R;
import com.zenbefen.android.factory.util.ConfigureUtils;

/**
 * Share settings: the app's WeChat id from the config (thirdparty/weixin/appid) and its logo.
 */
public class ShareVariable {
    /**
     * Read once, when the class loads; a later change to the config is not seen here.
     */
    public static String WEIXIN_APP_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "thirdparty/weixin/appid", "");
    public static int APP_LOGO = R.drawable.app_logo;
}
