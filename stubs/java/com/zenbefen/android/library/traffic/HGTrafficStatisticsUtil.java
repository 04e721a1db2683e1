package com.zenbefen.android.library.traffic;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bridge to the traffic analytics service, which can't be had: it logs and keeps
 * each call it is given, as {"screen", name} or {"event", category, name}.
 */
public class HGTrafficStatisticsUtil {
    public static final List<String[]> tracked = new ArrayList<String[]>();

    public static void init(Context context, String apiUrl, String siteId) {
        Log.i("HGTraffic", "init " + apiUrl + " " + siteId);
    }

    public static void trackScreen(String name) {
        Log.i("HGTraffic", "screen " + name);
        tracked.add(new String[]{"screen", name});
    }

    public static void trackEvent(String category, String name) {
        Log.i("HGTraffic", "event " + category + " " + name);
        tracked.add(new String[]{"event", category, name});
    }
}
