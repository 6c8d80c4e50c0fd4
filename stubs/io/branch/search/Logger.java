// Stands in for the Branch search SDK's logger (missing core of the vendor SDK).
package io.branch.search;

import android.util.Log;

public final class Logger {
    private static final String TAG = "BranchSearch";

    public static void log(String where, String message) {
        BranchCore core = BranchCore.getCore();
        if (core != null && core.featureFlags.isEnabled(FeatureFlag.DEBUG)) {
            Log.d(TAG, where + ": " + message);
        }
    }

    public static void logError(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }

    public static void logException(String where, Throwable e) {
        Log.e(TAG, where, e);
    }

    public static void logException(String where, String message, Throwable e) {
        Log.e(TAG, where + ": " + message, e);
    }
}
