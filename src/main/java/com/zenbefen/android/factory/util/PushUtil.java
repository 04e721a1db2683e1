package com.zenbefen.android.factory.util;

import android.content.Context;

import com.zenbefen.android.factory.base.BaseApplication;

import java.lang.reflect.Method;

/**
 * Starts the push module when the build has it.
 */
public class PushUtil {

    /**
     * Reflective and silent: without the push module nothing happens.
     */
    public static void initPush() {
        try {
            // Looked up by name so the app builds without the push module. Any failure, a missing
            // class or an error inside initPush, is swallowed.
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.push.PushManagerUtil");
            Method method = clazz.getMethod("initPush", Context.class);
            method.invoke(null, BaseApplication.getInstance());
        } catch (Exception e) {
        }
    }
}
