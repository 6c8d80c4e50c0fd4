/*
 * Writes one debug log line per launcher lifecycle step and per user-present animation step. Each
 * line starts with the step name and is followed by getLauncherInfo.
 */
package com.miui.home.launcher;

import android.util.Log;

public class LauncherLifecycleLog {
    /**
     * Held only so that each log line can read the launcher's identity and focus state.
     */
    private Launcher mLauncher;

    public LauncherLifecycleLog(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Joins the process's user handle, the launcher's hash code in hex and its current
     * window-focus flag with commas. These values let log lines from different launcher instances
     * or users be told apart.
     */
    private String getLauncherInfo() {
        StringBuilder myInfo = new StringBuilder();
        myInfo.append(android.os.Process.myUserHandle()).append(",").append(Integer.toHexString(mLauncher.hashCode())).append(",").append(mLauncher.isWindowFocus());
        return myInfo.toString();
    }

    public void onCreate() {
        StringBuilder sb = new StringBuilder();
        sb.append("onCreate:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onStart() {
        StringBuilder sb = new StringBuilder();
        sb.append("onStart:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onResume() {
        StringBuilder sb = new StringBuilder();
        sb.append("onResume:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onPause() {
        StringBuilder sb = new StringBuilder();
        sb.append("onPause:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onStop() {
        StringBuilder sb = new StringBuilder();
        sb.append("onStop:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onDestroy() {
        StringBuilder sb = new StringBuilder();
        sb.append("onDestroy:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        StringBuilder sb = new StringBuilder();
        // The hasFocus argument is logged ahead of the launcher info, which carries the launcher's
        // own isWindowFocus reading, so both values appear in the same line.
        sb.append("onWindowFocusChanged:").append(hasFocus).append(",").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void prepareUserPresentAnimation() {
        StringBuilder sb = new StringBuilder();
        sb.append("prepareUserPresentAnimation:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }

    public void showUserPresentAnimation() {
        StringBuilder sb = new StringBuilder();
        sb.append("showUserPresentAnimation:").append(getLauncherInfo());
        Log.d("Launcher.Lifecycle", sb.toString());
    }
}
