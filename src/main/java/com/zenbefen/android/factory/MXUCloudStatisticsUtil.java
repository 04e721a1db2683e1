package com.zenbefen.android.factory;

import android.content.Context;

import com.zenbefen.android.factory.util.DataRequestUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's client of its cloud statistics service, one for each address: after connect, each
 * event is posted to the address as the form field "data"; before connect and after disconnect
 * events are dropped.
 */
public class MXUCloudStatisticsUtil {
    /**
     * One client per address for the life of the process, guarded by getInstance's class lock.
     */
    private static final Map<String, MXUCloudStatisticsUtil> instances = new HashMap<String, MXUCloudStatisticsUtil>();
    private final Context context;
    private final String url;
    /**
     * volatile, so a connect or disconnect on one thread is seen by sendEvent on another.
     */
    private volatile boolean connected;

    protected MXUCloudStatisticsUtil(Context context, String url) {
        // The application context is kept, so a client held in the static map holds no activity.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public static synchronized MXUCloudStatisticsUtil getInstance(Context context, String url) {
        MXUCloudStatisticsUtil client = instances.get(url);
        if (client == null) {
            client = new MXUCloudStatisticsUtil(context, url);
            instances.put(url, client);
        }
        return client;
    }

    public void connect() {
        connected = true;
    }

    public void sendEvent(String message) {
        if (connected) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("data", message);
            // No listeners are passed, so neither the result nor a failure is seen here.
            DataRequestUtil.getInstance(context).post(url, null, null, params);
        }
    }

    public void disconnect() {
        connected = false;
    }
}
