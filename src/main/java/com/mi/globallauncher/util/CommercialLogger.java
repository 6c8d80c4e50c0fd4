/*
 * Static logging helpers that forward to android.util.Log, with every call gated by the DEBUG
 * constant. Each level has a form taking only a message, which supplies TAG_COMMON, and a form
 * taking an explicit tag.
 */
package com.mi.globallauncher.util;

import android.util.Log;

public class CommercialLogger {
    // LOGGER TAG
    public static final String TAG_COMMON = "CommercialLogger";

    // LOG SWITCH
    private static final boolean DEBUG = true;

    public static void d(String msg) {
        d(TAG_COMMON, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG){
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG_COMMON, msg);
    }

    public static void e(String tag, String msg){
        if (DEBUG){
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (DEBUG){
            Log.e(tag, msg, e);
        }
    }

    public static void i(String msg) {
        i(TAG_COMMON, msg);
    }

    public static void i(String tag, String msg){
        if (DEBUG){
            Log.e(tag, msg);
        }
    }

    public static void w(String msg) {
        w(TAG_COMMON, msg);
    }

    public static void w(String tag, String msg){
        if (DEBUG){
            Log.e(tag, msg);
        }
    }
}
