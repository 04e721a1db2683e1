package com.zenbefen.android.factory.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ApiConstants;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

/**
 * The app config (assets/config.json). Maps hold each value as text: a nested object stays JSON
 * text, read with toMap, and a path such as "attrs/customer_id" walks the levels.
 */
public class ConfigureUtils {
    public static final String CONFIG_FILE = "config.json";

    public static Map<String, String> config_map = new HashMap<String, String>();
    public static Map<String, String> api_map = new HashMap<String, String>();

    public static void initConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            config_map = toMap(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            config_map = new HashMap<String, String>();
        }
        api_map = toMap(config_map.get("api"));
    }

    /**
     * The entries of a JSON object; empty for null or text that is not a JSON object.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.isNull(key) ? "" : obj.get(key).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * The value at a "/"-separated path; defValue when a level is missing or the value is empty.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defValue) {
        if (map == null || path == null) {
            return defValue;
        }
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            map = toMap(map.get(keys[i]));
        }
        String value = map.get(keys[keys.length - 1]);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    public static String getUrl(Map<String, String> map, String key) {
        return getUrl(getMultiValue(map, key, ""));
    }

    /**
     * A request URL: a relative one is put under the configured api_host, and the app's id and
     * key are added as query parameters, so callers may append "&name=value". Empty stays empty.
     */
    public static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("://")) {
            url = getMultiValue(config_map, "api_host", "") + url;
        }
        return url + (url.contains("?") ? "&" : "?")
                + "appid=" + Uri.encode(getMultiValue(config_map, ApiConstants.ANDROID_APP_ID, ""))
                + "&appkey=" + Uri.encode(getMultiValue(config_map, ApiConstants.ANDROID_APP_KEY, ""));
    }
}
