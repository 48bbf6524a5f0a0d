/*
 * Static helpers that write info and error messages, with an optional throwable, to Android's log
 * under one fixed tag.
 */
package com.torverex.base;

import android.util.Log;

/**
 * 日志工具
 */
public class IFLogger {
    private static final String TAG = "IFLogger";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String msg, Throwable tr) {
        Log.i(TAG, msg, tr);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
