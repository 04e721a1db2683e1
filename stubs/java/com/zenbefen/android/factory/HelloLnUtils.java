package com.zenbefen.android.factory;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the bridge to the HelloLn analytics service, which can't be had: it logs and keeps
 * each event it is given, as {name, labels}.
 */
public class HelloLnUtils {
    public static final List<Object[]> events = new ArrayList<Object[]>();

    public static void initHelloLn(Context context) {
        Log.i("HelloLn", "init " + context.getPackageName());
    }

    public static void trackEventHelloLn(String eventName, HashMap<String, ?> labels) {
        Log.i("HelloLn", eventName + " " + labels);
        events.add(new Object[]{eventName, labels});
    }
}
