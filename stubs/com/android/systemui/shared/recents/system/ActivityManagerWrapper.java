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
    // With a listener, the system would run the recents animation over the running task: here the listener gets a
    // recording controller and that task's window as the closing target at once.
    public void startRecentsActivity(android.content.Intent intent, Object assistDataReceiver, Object animationListener) {
        if (animationListener instanceof RecentsAnimationListener) {
            java.util.List<ActivityManager.RunningTaskInfo> tasks = com.miui.home.launcher.Application.getInstance().getSystemService(ActivityManager.class).getRunningTasks(1);
            RemoteAnimationTargetCompat[] apps = new RemoteAnimationTargetCompat[tasks.isEmpty() ? 0 : 1];
            if (apps.length > 0) {
                android.util.DisplayMetrics metrics = com.miui.home.launcher.Application.getInstance().getResources().getDisplayMetrics();
                android.graphics.Rect bounds = new android.graphics.Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
                android.app.WindowConfiguration config = new android.app.WindowConfiguration();
                config.setActivityType(tasks.get(0).configuration.windowConfiguration.getActivityType());
                apps[0] = new RemoteAnimationTargetCompat(new android.view.RemoteAnimationTarget(tasks.get(0).taskId, RemoteAnimationTargetCompat.MODE_CLOSING, new android.view.SurfaceControl.Builder().setName("recents-task").build(), false, bounds, new android.graphics.Rect(), 0, new android.graphics.Point(), bounds, bounds, config, false, null, null, tasks.get(0), false));
            }
            ((RecentsAnimationListener) animationListener).onAnimationStart(new RecentsAnimationControllerCompat(), apps, new android.graphics.Rect(), null);
            return;
        }
        com.miui.home.launcher.Application.getInstance().startActivity(new android.content.Intent(intent).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private com.android.systemui.shared.recents.model.Task mFirstSplitScreenTask;

    public java.util.List<ActivityManager.RecentTaskInfo> getRecentTasks(android.content.Context context, int numTasks) {
        java.util.List<ActivityManager.RecentTaskInfo> tasks = new java.util.ArrayList<>(context.getSystemService(ActivityManager.class).getRecentTasks(numTasks, ActivityManager.RECENT_IGNORE_UNAVAILABLE));
        tasks.removeAll(mRemovedTasks);
        return tasks;
    }

    // The task snapshot comes from the window manager, which this host lacks: no snapshot.
    public com.android.systemui.shared.recents.model.ThumbnailData getTaskThumbnail(com.android.systemui.shared.recents.model.Task.TaskKey taskKey) {
        return new com.android.systemui.shared.recents.model.ThumbnailData(null);
    }

    // ActivityTaskManager.startActivityFromRecents is a host call; here the task's base intent is started again.
    public boolean startActivityFromRecents(com.android.systemui.shared.recents.model.Task.TaskKey taskKey, android.app.ActivityOptions options) {
        if (taskKey.baseIntent == null) {
            return false;
        }
        com.miui.home.launcher.Application.getInstance().startActivity(new android.content.Intent(taskKey.baseIntent).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK), options != null ? options.toBundle() : null);
        return true;
    }

    // Removing a task is an activity task manager call; here the removed task's entry is left out of later lists.
    private final java.util.Set<ActivityManager.RecentTaskInfo> mRemovedTasks = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    public void removeTask(int taskId) {
        for (ActivityManager.RecentTaskInfo task : com.miui.home.launcher.Application.getInstance().getSystemService(ActivityManager.class).getRecentTasks(Integer.MAX_VALUE, 0)) {
            if (task.taskId == taskId) {
                mRemovedTasks.add(task);
            }
        }
    }

    public void setFirstSplitScreenTask(com.android.systemui.shared.recents.model.Task task) {
        mFirstSplitScreenTask = task;
    }

    public void resetFirstSplitScreenTaskNull() {
        mFirstSplitScreenTask = null;
    }

    // Split-screen support is the activity task manager's answer; here the activity's own resize mode decides.
    public boolean supportsSplitScreen(android.content.ComponentName component) {
        try {
            return android.content.pm.ActivityInfo.isResizeableMode(com.miui.home.launcher.Application.getInstance().getPackageManager().getActivityInfo(component, 0).resizeMode);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
