/*
 * Gives callers a static entry point for the set-default-screen event; each call writes one debug
 * log line under the class tag.
 */
package com.miui.home.launcher;

import android.util.Log;

// User-experience statistics go to the vendor analytics service, which this host lacks: events are only logged.
public class UserExperienceStatHelper {
    private static final String TAG = "UserExperienceStatHelper";

    public static void recordSetDefaultScreen() {
        Log.d(TAG, "set default screen");
    }
}
