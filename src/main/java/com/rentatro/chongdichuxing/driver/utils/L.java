/*
 * Logging helpers that pass every message through String.valueOf, so a null message logs as "null"
 * rather than reaching Log as null.
 */
package com.rentatro.chongdichuxing.driver.utils;

import android.util.Log;

/**
 * android.util.Log wrappers; the one-argument form logs under the tag "L".
 */
public class L {
    private static final String TAG = "L";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
