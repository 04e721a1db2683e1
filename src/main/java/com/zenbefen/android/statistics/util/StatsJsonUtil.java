package com.zenbefen.android.statistics.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * JSON for statistics records.
 */
public class StatsJsonUtil {

    /**
     * One JSON object of the map's entries; entries with a null value are left out.
     */
    public static String map2json(Map<String, ?> map) {
        // A null map gives "{}", an empty object, rather than failing.
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
