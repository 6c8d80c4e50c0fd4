// Stand-in for the MSA ad SDK's log helper; writes to android.util.Log.
package com.miui.msa.internal.preinstall.v2.utils;

import android.util.Log;

public class MLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
