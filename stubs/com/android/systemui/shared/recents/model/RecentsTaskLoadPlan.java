// Stands in for com.android.systemui.shared.recents.model.RecentsTaskLoadPlan (SystemUI shared library): turns the
// activity manager's recent tasks (newest first) into a TaskStack; the running task is marked as the launch target.
package com.android.systemui.shared.recents.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

import java.util.ArrayList;

public class RecentsTaskLoadPlan {
    private final Context mContext;
    private TaskStack mStack;

    public static class Options {
        public int runningTaskId = -1;
        public int numVisibleTasks = 0;
        public int numVisibleTaskThumbnails = 0;
    }

    public RecentsTaskLoadPlan(Context context) {
        mContext = context;
    }

    public void preloadPlan(RecentsTaskLoader loader, int runningTaskId) {
        ArrayList<Task> tasks = new ArrayList<>();
        PackageManager pm = mContext.getPackageManager();
        for (ActivityManager.RecentTaskInfo info : ActivityManagerWrapper.getInstance().getRecentTasks(mContext, loader.getThumbnailCacheSize())) {
            android.content.ComponentName component = info.baseIntent != null ? info.baseIntent.getComponent() : null;
            if (component == null || mContext.getPackageName().equals(component.getPackageName())) {
                continue;
            }
            Task.TaskKey key = new Task.TaskKey(info.persistentId, info.userId, component);
            key.baseIntent = info.baseIntent;
            Task task = new Task(key);
            task.isLaunchTarget = info.persistentId == runningTaskId;
            task.windowingMode = info.configuration.windowConfiguration.getWindowingMode();
            task.bounds = task.isFreeformTask() ? info.configuration.windowConfiguration.getBounds() : null;
            try {
                task.title = pm.getActivityInfo(component, 0).loadLabel(pm).toString();
                task.icon = pm.getActivityIcon(component);
            } catch (PackageManager.NameNotFoundException e) {
                task.title = component.getPackageName();
            }
            tasks.add(task);
        }
        mStack = new TaskStack();
        mStack.setTasks(tasks);
    }

    public TaskStack getTaskStack() {
        return mStack;
    }
}
