package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.util.statistics.NewsReportDataUtil;
import com.zenbefen.android.statistics.HGLNewsReport;

import java.lang.reflect.Method;

/**
 * Third-party statistics, used when the build has their module.
 */
public class ThirdStatisticsUtil {

    /**
     * A user's action on a content (its name and id, the type and action names, after the
     * screen's preAction): to the optional module, else to HGLNewsReport as a column record whose
     * title is the action.
     */
    public static void onNormalAction(Context c, String name, String preAction, String id, String type, String action) {
        try {
            // The module is looked up by name at run time, so builds without it still compile and
            // run.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.thirdstatistics.ThirdStatisticsUtils");
            Method method = clazz.getMethod("onNormalAction", Context.class, String.class, String.class,
                    String.class, String.class, String.class);
            method.invoke(null, c, name, preAction, id, type, action);
        } catch (Exception e) {
            // Any failure lands here, whether the class or method is missing or the module's
            // method throws, so a record is still sent.
            HGLNewsReport.sendNewsReportWithDict(NewsReportDataUtil.getColumnParams(c, id, name, action));
        }
    }

    /**
     * Reflective and silent: without the module nothing happens.
     */
    public static void initThirdStatistics(Context c) {
        // Errors thrown inside the module's init are swallowed too, so app start goes on.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.thirdstatistics.ThirdStatisticsUtils");
            Method method = clazz.getMethod("init", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }
}
