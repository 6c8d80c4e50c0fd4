// Stands in for com.android.systemui.shared.recents.system.ActivityManagerWrapper (SystemUI shared library): reads
// task facts from the activity manager.
package com.android.systemui.shared.recents.system;

import android.app.ActivityManager;

public class ActivityManagerWrapper {
    private static final ActivityManagerWrapper sInstance = new ActivityManagerWrapper();

    public static ActivityManagerWrapper getInstance() {
        return sInstance;
    }

    public int getWindowModeFromTaskInfo(ActivityManager.RunningTaskInfo taskInfo) {
        return taskInfo.configuration.windowConfiguration.getWindowingMode();
    }

    // The activity task manager's recents start is a host call; here the recents (home) intent is started as a new task.
    public void startRecentsActivity(android.content.Intent intent, Object assistDataReceiver, Object animationListener) {
        com.miui.home.launcher.Application.getInstance().startActivity(new android.content.Intent(intent).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
