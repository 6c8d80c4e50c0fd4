/*
 * A launcher state whose exit and enable hooks run the base handling and log at error level; on
 * enabling it also asks the launcher to fix its split state.
 */
package com.miui.home.launcher;

import android.util.Log;

public class NormalState extends LauncherState {
    private static String TAG = "NormalState";

    public NormalState() {
        super(0, 4);
    }

    public void onExitState(Launcher launcher) {
        super.onExitState(launcher);
        Log.e(TAG, "onExitState");
    }

    public void onStateEnabled(Launcher launcher) {
        super.onStateEnabled(launcher);
        Log.e(TAG, "onStateEnabled");
        launcher.fixSplitState();
    }
}
