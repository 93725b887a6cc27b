/*
 * Reads and writes boolean, string, long and int values in one private preferences file named by
 * CONFIG_FILE, which is fetched through the application instance on every call. Every setter uses
 * commit, which writes synchronously and blocks the caller until the write finishes. The
 * application instance must exist before any call.
 */
package com.rentatro.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentatro.common.App;

/**
 * @Preference 工具类
 */
public class SPUtils {
    public static final String CONFIG_FILE = "yule";

    public static void setBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public static void setString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        return getSharedPreferences().getString(key, defaultValue);
    }

    /**
     * The Long default is unboxed for the platform call, so a null default throws
     * NullPointerException.
     */
    public static Long getLong(String key, Long defaultValue) {
        return getSharedPreferences().getLong(key, defaultValue);
    }

    public static void setLong(String key, Long value) {
        getSharedPreferences().edit().putLong(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).commit();
    }


    private static SharedPreferences getSharedPreferences() {
        return App.instance.getSharedPreferences(CONFIG_FILE, Context.MODE_PRIVATE);
    }


}
