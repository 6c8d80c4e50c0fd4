/*
 * Writes a warning to the platform log under the given tag.
 */
package com.miui.home.launcher.util;

import android.util.Log;

public class TempLog {
    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
