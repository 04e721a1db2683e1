package com.zenbefen.android.statistics.util;

import java.lang.reflect.Method;

/**
 * Calls into optional statistics libraries by name.
 */
public class StatsReflectUtil {

    /**
     * Invokes the public static method and returns its result; null when the class or method is
     * missing or the call throws, so a missing library never breaks its caller.
     */
    public static Object invokeByStaticMethod(String className, String methodName,
            Class[] paramTypes, Object[] params) {
        try {
            // getMethod finds public methods only and matches paramTypes exactly.
            Method method = Class.forName(className).getMethod(methodName, paramTypes);
            // The target is null because the method is static. params must match paramTypes in
            // number and type.
            return method.invoke(null, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
