/*
 * Writes fatal entries to the miuix file logger, prefixing the tag with a bracketed version name
 * when one is given, and only while the static switch is on.
 */
package com.miui.home.library;

import android.content.Context;

import miuix.util.Log;

public class MiuiHomeLog284Helper {
    /**
     * Starts true and no code here changes it, so fatal logging is on by default.
     */
    private static boolean enable284BugReportLog = true;

    private static String appendVersionNameToTag(String versionName, String TAG) {
        // A null or empty version leaves the tag unchanged; for example, versionName abc with tag
        // Foo gives [abc] - Foo.
        if (versionName == null || versionName.length() == 0) {
            return TAG;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append(versionName);
        sb.append("] - ");
        sb.append(TAG);
        return sb.toString();
    }

    public static void fileLoggerLevelFatal(Context context, String versionName, String TAG, String message, Exception e) {
        String TAG2 = appendVersionNameToTag(versionName, TAG);
        // The tag is built before this check, so it is computed even when logging is switched off.
        if (enable284BugReportLog) {
            Log.getFileLogger(context).fatal(TAG2, message, e);
        }
    }
}
