/*
 * Keeps a static handle on the running app; on creation it loads the config first and then runs
 * the start-up steps.
 */
package com.zenbefen.android.factory.base;

import android.app.Application;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.InitUtil;

/**
 * The app: loads the config, then runs the start-up steps.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigureUtils.initConfig(this);
        InitUtil.init(this);
    }
}
