package com.zenbefen.android.factory;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's client of its module statistics service; it works as the cloud one. The platform
 * finds its methods as declared by this class, so each is declared here.
 */
public class MXUModuleStatisticsUtil extends MXUCloudStatisticsUtil {
    /**
     * This map is separate from the parent's, so one address gives a module client here and a
     * different cloud client there.
     */
    private static final Map<String, MXUModuleStatisticsUtil> instances = new HashMap<String, MXUModuleStatisticsUtil>();

    private MXUModuleStatisticsUtil(Context context, String url) {
        super(context, url);
    }

    public static synchronized MXUModuleStatisticsUtil getInstance(Context context, String url) {
        MXUModuleStatisticsUtil client = instances.get(url);
        if (client == null) {
            client = new MXUModuleStatisticsUtil(context, url);
            instances.put(url, client);
        }
        return client;
    }

    /**
     * These overrides only call the parent. They exist so that each method is declared on this
     * class itself.
     */
    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public void sendEvent(String message) {
        super.sendEvent(message);
    }

    @Override
    public void disconnect() {
        super.disconnect();
    }
}
