package com.zaltetia.lengku.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application base that keeps the app's settings (token, user, flags) in SharedPreferences, so
 * they survive restarts. The static get/set forms are used everywhere.
 */
public class BaseApplication extends Application {
    private static SharedPreferences sPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sPreferences = getSharedPreferences("lengku", Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return sPreferences.getString(key, def);
    }

    public static boolean get(String key, boolean def) {
        return sPreferences.getBoolean(key, def);
    }

    public static int get(String key, int def) {
        return sPreferences.getInt(key, def);
    }

    public static void set(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sPreferences.edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        sPreferences.edit().putInt(key, value).apply();
    }
}
