package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.statistics.util.StatsJsonUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reading and writing the JSON of the app's API.
 */
public class JsonUtil {

    /**
     * The value under key as text (an object or array as its JSON); "" when it is missing or null.
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // isNull is true for a missing key and for JSON null, so opt below never returns null.
        if (obj == null || obj.isNull(key)) {
            return "";
        }
        // Example: {"a":1} gives "1"; {"a":{"b":2}} gives the text {"b":2}.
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
        // Example: 3 gives 3, true gives true, and a"b gives "a\"b" with quotes and the escape.
        if (obj instanceof Number || obj instanceof Boolean) {
            return obj.toString();
        }
        return JSONObject.quote(obj == null ? "" : obj.toString());
    }

    /** The entries of a JSON object as text; null for text that is not one. */
    public static Map<String, String> jsonToMap(String json) {
        try {
            // Null or non-object text throws here and gives null; values follow parseJsonBykey, so
            // JSON null becomes "".
            JSONObject obj = new JSONObject(json);
            Map<String, String> map = new HashMap<String, String>();
            for (java.util.Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, parseJsonBykey(obj, key));
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The address of an indexpic object: host, dir, filepath and filename joined.
     */
    public static String getIndexPic(JSONObject indexpic) {
        // A null indexpic gives "", since each part is then "".
        return parseJsonBykey(indexpic, "host") + parseJsonBykey(indexpic, "dir")
                + parseJsonBykey(indexpic, "filepath") + parseJsonBykey(indexpic, "filename");
    }
}
