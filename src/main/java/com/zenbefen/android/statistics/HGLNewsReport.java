/*
 * Fans statistics events out to every StatisticsAccess platform held in one static set that all
 * callers share. Platforms are registered with setStatisticsPlat. initStatistics then initialises
 * each one not yet initialised, sendNewsReportWithDict forwards records to every platform, and
 * onReset asks each platform to reset.
 */
package com.zenbefen.android.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class HGLNewsReport {
    private static HashSet<StatisticsAccess> statisticsPlat = new HashSet<StatisticsAccess>();

    public static void onAppStart() {

    }

    public static void initStatistics(Context mContext) {
        Iterator<StatisticsAccess> iter = statisticsPlat.iterator();
        StatisticsAccess plat;
        while (iter != null && iter.hasNext()) {
            plat = iter.next();
            // Platforms already reporting success are skipped, so a repeated call only retries the
            // ones whose init failed.
            if (!plat.isInitSucc()) {
                plat.init(mContext);
            }
        }
    }

    public static void setStatisticsPlat(StatisticsAccess plat) {
        if (plat != null) {
            statisticsPlat.add(plat);
        }
    }

    public static void sendNewsReportWithDict(HashMap<String, Object> record) {
        if (record == null)
            return;
        String op_type;
        // A record without an "op_type" key is dropped; the value is cast to String, so a
        // non-string value throws ClassCastException.
        if (record.containsKey("op_type")) {
            op_type = (String) record.get("op_type");
        } else {
            return;
        }
        Iterator<StatisticsAccess> iter = statisticsPlat.iterator();
        StatisticsAccess plat;

        while (iter != null && iter.hasNext()) {
            plat = iter.next();
            plat.onEvent(op_type, record);
        }
    }

    public static void onReset() {
        Iterator<StatisticsAccess> iter = statisticsPlat.iterator();
        StatisticsAccess plat;

        while (iter != null && iter.hasNext()) {
            plat = iter.next();
            plat.onModuleReset();
        }
    }
}
