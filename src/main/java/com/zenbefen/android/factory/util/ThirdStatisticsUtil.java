package com.zenbefen.android.factory.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Third-party statistics, used when the build has their module.
 */
public class ThirdStatisticsUtil {

    /**
     * Reflective and silent: without the module nothing happens.
     */
    public static void initThirdStatistics(Context c) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.thirdstatistics.ThirdStatisticsUtils");
            Method method = clazz.getMethod("init", Context.class);
            method.invoke(null, c);
        } catch (Exception e) {
        }
    }
}
