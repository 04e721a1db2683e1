package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenbefen.android.factory.constants.ApiConstants;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * The app config (assets/config.json). Maps hold each value as text: a nested object stays JSON
 * text, read with toMap, and a path such as "attrs/customer_id" walks the levels.
 */
public class ConfigureUtils {
    /**
     * Opened from the app's assets by initConfig under this name.
     */
    public static final String CONFIG_FILE = "config.json";

    /**
     * Replaced, never cleared, by initConfig; until it runs every getter sees an empty map and
     * returns its default.
     */
    public static Map<String, String> config_map = new HashMap<String, String>();
    /**
     * The config's "api" object as a map; empty until initConfig runs, or when the config has no
     * "api".
     */
    public static Map<String, String> api_map = new HashMap<String, String>();
    /** The floating entries shown over the app, and the home modules greyed out for the user. */
    public static List<Map<String, String>> mAppFloatList = new ArrayList<Map<String, String>>();
    public static List<Map<String, String>> mauthorityList = new ArrayList<Map<String, String>>();

    public static void initConfig(Context context) {
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one string.
            config_map = toMap(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable file leaves an empty config, so every getter falls back to
            // its default.
            config_map = new HashMap<String, String>();
        }
        // Set after the config in both outcomes; with no "api" entry, toMap gives an empty map.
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
            // Text that is not a JSON object throws here and gives an empty map, not an exception.
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null becomes "", which getters treat as missing. Nested objects and arrays
                // keep their JSON text for a later toMap or JSONArray.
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
        // Example: for "attrs/customer_id", the "attrs" text is parsed and "customer_id" is read
        // from it.
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            // Each level but the last is parsed again from its JSON text. A missing level gives an
            // empty map, so the walk goes on and ends in defValue.
            map = toMap(map.get(keys[i]));
        }
        String value = map.get(keys[keys.length - 1]);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /** The colour at the path, or defColor ("#rrggbb" or "#aarrggbb") when it is missing or unreadable. */
    public static int getMultiColor(Map<String, String> map, String path, String defColor) {
        try {
            // The trim lets a value with spaces around it still parse.
            return Color.parseColor(getMultiValue(map, path, defColor).trim());
        } catch (Exception e) {
            return Color.parseColor(defColor);
        }
    }

    /** The map's own value under key, or defValue when it has none. */
    public static String getSingleValue(Map<String, String> map, String key, String defValue) {
        String value = map == null ? null : map.get(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }

    /** The decimal number at the path, or defValue when it is missing or not a number. */
    public static float getMultiFloatNum(Map<String, String> map, String path, float defValue) {
        try {
            // The "" default makes parseFloat throw, so a missing value also ends in defValue.
            return Float.parseFloat(getMultiValue(map, path, "").trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** The number at the path, or defValue when it is missing or not a number. */
    public static int getMultiNum(Map<String, String> map, String path, int defValue) {
        try {
            return Integer.parseInt(getMultiValue(map, path, "").trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    /** The module of the config's "modules" whose uniqueid is the sign; empty when there is none. */
    public static Map<String, String> getModuleData(String sign) {
        try {
            // The "[]" default lets a config without modules parse to an empty array.
            JSONArray modules = new JSONArray(getMultiValue(config_map, "modules", "[]"));
            for (int i = 0; i < modules.length(); i++) {
                Map<String, String> module = toMap(modules.optString(i));
                // An empty sign never matches, not even a module without a uniqueid.
                if (!TextUtils.isEmpty(sign) && TextUtils.equals(sign, module.get("uniqueid"))) {
                    return module;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<String, String>();
    }

    /**
     * The fragment of the module that the bundle's "sign" names, made from its native_ui (the
     * bundle's, else the module's) as Variable.GENERAL_PACKAGE_NAME [+ "fragment."] + native_ui +
     * "Fragment", with the bundle as its arguments; null when there is no such module or class.
     */
    public static Fragment getFragment(Bundle bundle) {
        Map<String, String> module = getModuleData(bundle.getString("sign"));
        // A native_ui in the bundle overrides the module's, but the module must still exist.
        String ui = bundle.getString("native_ui", module.get("native_ui"));
        if (module.isEmpty() || TextUtils.isEmpty(ui)) {
            return null;
        }
        // The class is tried directly under the package first, then under its "fragment."
        // subpackage.
        Fragment fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + ui + "Fragment");
        if (fragment == null) {
            fragment = ReflectUtil.getFragment(Variable.GENERAL_PACKAGE_NAME + "fragment." + ui + "Fragment");
        }
        if (fragment != null) {
            // The fragment gets the same bundle, so it can read "sign" and the rest.
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /** True for a module that is not one of the config's "menus" (the bottom tabs): it opens over them. */
    public static boolean isMoreModule(String sign) {
        try {
            // menus holds plain sign strings. A config without menus, or one that fails to parse,
            // makes every module a "more" one.
            JSONArray menus = new JSONArray(getMultiValue(config_map, "menus", "[]"));
            for (int i = 0; i < menus.length(); i++) {
                if (TextUtils.equals(sign, menus.optString(i))) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * key is a "/" path like in getMultiValue; a missing value gives "".
     */
    public static String getUrl(Map<String, String> map, String key) {
        return getUrl(getMultiValue(map, key, ""));
    }

    /**
     * A request URL: a relative one is put under the configured api_host, and the app's id and
     * key, and the signed-in user's access_token, are added as query parameters, so callers may
     * append "&name=value". Empty stays empty.
     */
    public static String getUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Without a scheme the url is relative, and api_host is prefixed as it is, with no slash
        // added.
        if (!url.contains("://")) {
            url = getMultiValue(config_map, "api_host", "") + url;
        }
        // "list?id=3" takes the parameters after "&", and "list" after "?". access_token is added
        // only while a user is signed in.
        return url + (url.contains("?") ? "&" : "?")
                + "appid=" + Uri.encode(getMultiValue(config_map, ApiConstants.ANDROID_APP_ID, ""))
                + "&appkey=" + Uri.encode(getMultiValue(config_map, ApiConstants.ANDROID_APP_KEY, ""))
                + (TextUtils.isEmpty(Variable.SETTING_USER_TOKEN) ? "" : "&access_token=" + Uri.encode(Variable.SETTING_USER_TOKEN));
    }
}
