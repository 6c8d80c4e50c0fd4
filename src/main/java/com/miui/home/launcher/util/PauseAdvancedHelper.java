/*
 * Records, in static fields shared by every caller, the process ids to pause and whether apps
 * resume. setPauseAdvanced hands the work to the shared background executor and returns at once.
 * The lambda method stores both values on that thread and logs only the count; unSetPauseAdvanced
 * records an empty list.
 */
package com.miui.home.launcher.util;

import android.util.Log;

import com.miui.home.recents.TouchInteractionService;

public class PauseAdvancedHelper {
    private static final String TAG = "PauseAdvancedHelper";
    static int[] sPausedPids = new int[0];
    static boolean sResumeApp;

    public static void unSetPauseAdvanced(boolean resumeApp) {
        setPauseAdvanced(new int[0], resumeApp);
    }

    static void setPauseAdvanced(int[] pids, boolean resumeApp) {
        TouchInteractionService.BACKGROUND_EXECUTOR.execute(new _$$Lambda$PauseAdvancedHelper$f_3PfPGfb5XvOZTfr3M5x8pvZtA(pids, resumeApp));
    }

    public static void _lambda$setPauseAdvanced$0(int[] pids, boolean resumeApp) {
        sPausedPids = pids;
        sResumeApp = resumeApp;
        Log.d(TAG, "setPauseAdvanced pids=" + pids.length + ", resumeApp=" + resumeApp);
    }
}
