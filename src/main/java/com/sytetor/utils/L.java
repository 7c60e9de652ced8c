package com.sytetor.utils;

import android.util.Log;

/**
 * Log shortcuts under one tag; j is for JSON bodies.
 */
public class L {
    private static final String TAG = "job_company";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void j(String json) {
        Log.i(TAG + "-json", String.valueOf(json));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
