/*
 * Copies the package name, version, app name, a file folder and values of
 * ConfigureUtils.config_map into Variable's static fields. ConfigureUtils.initConfig must run
 * first, or every config value here comes out as "".
 */
package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SharedPreferenceService;

import java.io.File;

/**
 * Fills the app's properties from the device and the config at start.
 */
public class SystemPropertyUtil {

    public static void initSystemProperties(Context c, SharedPreferenceService sf) {
        Variable.PACKAGE_NAME = c.getPackageName();
        Variable.APP_VERSION_NAME = Util.getVersionName(c);
        Variable.APP_NAME = Util.getProgramName(c);
        File dir = c.getExternalFilesDir(null);
        // Uses the app's external files folder when there is one, else internal storage. The
        // trailing separator lets callers append file names directly.
        Variable.FILE_PATH = (dir != null ? dir : c.getFilesDir()).getAbsolutePath() + File.separator;
        Variable.CUSTOMER_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/customer_id", "");
        Variable.CHILD_CUSTOMER_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/child_customer_id", "");
        Variable.ANDROID_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
                ApiConstants.ANDROID_APP_ID, "");
        Variable.IS_FORCE_MOBILE_BIND = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isForceMobileBind", "");
        // getUrl adds the app id and key, and the access token if a user is signed in at this
        // point. A missing value stays "".
        Variable.CLOUDSTATISTICURL = ConfigureUtils.getUrl(ConfigureUtils.config_map, "attrs/cloudStatisticUrl");
        Variable.SOCKETSTATISTICURL = ConfigureUtils.getUrl(ConfigureUtils.config_map, "attrs/socketStatisticUrl");
    }
}
