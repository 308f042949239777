/*
 * Wraps android.util.Log at debug, info, warning and error level. Each level has a gated form (d,
 * i, w, e) that writes only while the shared debugEnabled flag is true, and a Show form that
 * writes regardless of it. Overloads without a tag use the fixed TAG, and those with one pass the
 * caller's tag through. The error overloads can also take a Throwable, whose stack trace Log
 * appends. setDebugEnabled changes the flag for every caller in the process at once.
 */
package com.melrelix.sdk.ble.base.util;

import android.util.Log;

/**
 * Log 日志输出类
 */
public class MinewLogUtil {

    private static final String TAG = "MinewBleSDKLog";

    /**
     * Starts true, so gated calls log until setDebugEnabled(false) is called; one static value
     * serves all callers.
     */
    private static boolean debugEnabled = true;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void d(String msg) {
        if (debugEnabled) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Ignores debugEnabled, for messages that must appear even with debug output switched off.
     */
    public static void dShow(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void dShow(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }

    public static void iShow(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void iShow(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String msg) {
        if (debugEnabled) {
            Log.w(TAG, msg);
        }
    }

    public static void wShow(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        if (debugEnabled) {
            Log.w(tag, msg);
        }
    }

    public static void wShow(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String msg) {
        if (debugEnabled) {
            Log.e(TAG, msg);
        }
    }

    public static void eShow(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void eShow(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg, Throwable e) {
        if (debugEnabled) {
            Log.e(TAG, msg, e);
        }
    }

    public static void eShow(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void e(String tag, String msg, Throwable e) {
        if (debugEnabled) {
            Log.e(tag, msg, e);
        }
    }

    public static void eShow(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
