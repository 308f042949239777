/*
 * Wraps android.util.Log in static helpers that write only while isLog is true, and use TAG when
 * no tag is given.
 */
package com.melrelix.utils;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "Base_SDK";

    /**
     * Public and mutable, so any caller can silence every helper except critical.
     */
    public static boolean isLog = true;

    /**
     * Logs at error level even when isLog is false.
     */
    public static void critical(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Tags with the object's simple class name, so an instance of Foo logs under "Foo"; a null tag
     * throws NullPointerException while isLog is true.
     */
    public static void e(Object tag, String msg) {
        if (isLog) {
            Log.e(tag.getClass().getSimpleName(), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        if (isLog) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        if (isLog) {
            Log.i(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isLog) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        if (isLog) {
            Log.d(TAG, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isLog) {
            Log.i(tag, msg);
        }
    }

    public static void w(String msg) {
        if (isLog) {
            Log.i(TAG, msg);
        }
    }

}
