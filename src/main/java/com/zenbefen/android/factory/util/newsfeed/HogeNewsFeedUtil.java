package com.zenbefen.android.factory.util.newsfeed;

import android.app.Application;

import java.lang.reflect.Method;

/**
 * Starts the news-feed SDK when the build has it.
 */
public class HogeNewsFeedUtil {

    /**
     * Reflective and silent: without the SDK nothing happens.
     */
    public static void initNewsFeeds(Application app, String appKey, String appSecret) {
        // A missing SDK, another signature or an error thrown by init are all swallowed, so app
        // start goes on.
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.compnewsfeeds.NewsFeedsSDKUtil");
            Method method = clazz.getMethod("init", Application.class, String.class, String.class);
            method.invoke(null, app, appKey, appSecret);
        } catch (Exception e) {
        }
    }
}
