package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.statistics.util.StatsJsonUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reading and writing the JSON of the app's API.
 */
public class JsonUtil {

    /**
     * The value under key as text (an object or array as its JSON); "" when it is missing or null.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        return obj.opt(key).toString();
    }

    /**
     * One JSON object of the map's entries; entries with a null value are left out.
     */
    public static String map2json(Map<String, ?> map) {
        return StatsJsonUtil.map2json(map);
    }

    /**
     * One JSON value: numbers and booleans as they are, null as "", anything else as a quoted
     * string.
     */
    public static String object2json(Object obj) {
        if (obj instanceof Number || obj instanceof Boolean) {
            return obj.toString();
        }
        return JSONObject.quote(obj == null ? "" : obj.toString());
    }

    /**
     * The address of an indexpic object: host, dir, filepath and filename joined.
     */
    public static String getIndexPic(JSONObject indexpic) {
        return parseJsonBykey(indexpic, "host") + parseJsonBykey(indexpic, "dir")
                + parseJsonBykey(indexpic, "filepath") + parseJsonBykey(indexpic, "filename");
    }
}
