/*
 * One shared instance wraps the file "app_settings": getInstance hands it out, put writes one key
 * at a time, and the get overloads read strings or booleans.
 */
package com.zenbefen.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, kept in one SharedPreferences file.
 */
public class SharedPreferenceService {
    private static SharedPreferenceService instance;
    private final Context context;
    private final SharedPreferences sp;

    private SharedPreferenceService(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceService getInstance(Context context) {
        // Keeps the application context, not the caller's, and rebuilds only when a different
        // application context is passed.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SharedPreferenceService(context.getApplicationContext());
        }
        return instance;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Booleans and Integers keep their type; any other value is stored as its text, so 5L
        // becomes "5", and null clears the key.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }
}
