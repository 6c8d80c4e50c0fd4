// Stands in for com.android.systemui.shared.recents.system.ProcessManagerWrapper (SystemUI shared library over the
// vendor ProcessManager): the app-lock state of packages (locked apps survive memory clean). The vendor service is a
// host; this stand-in keeps the locked set in the process, and a clean kills the background processes of every
// recent task that is not kept.
package com.android.systemui.shared.recents.system;

import android.app.ActivityManager;
import android.app.ActivityThread;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ProcessManagerWrapper {
    private static final Set<String> sLocked = new CopyOnWriteArraySet<>();

    public static boolean updateApplicationLockedState(String packageName, int userId, boolean isLocked) {
        if (packageName == null) {
            return false;
        }
        if (isLocked) {
            sLocked.add(userId + ":" + packageName);
        } else {
            sLocked.remove(userId + ":" + packageName);
        }
        return true;
    }

    public static boolean isLockedApplication(String packageName, int userId) {
        return sLocked.contains(userId + ":" + packageName);
    }

    public static void doOneKeyClean(List specialProcesses, List packages, List specialTasks) {
        ActivityManager am = (ActivityManager) ActivityThread.currentApplication().getSystemService("activity");
        for (ActivityManager.RecentTaskInfo task : am.getRecentTasks(Integer.MAX_VALUE, 2)) {
            String pkg = task.baseIntent.getComponent() != null ? task.baseIntent.getComponent().getPackageName() : task.baseIntent.getPackage();
            if (pkg != null && !specialTasks.contains(task.taskId) && !specialProcesses.contains(pkg)) {
                am.killBackgroundProcesses(pkg);
            }
        }
    }

    public static void doGameClean(List specialProcesses, List packages, List specialTasks) {
        doOneKeyClean(specialProcesses, packages, specialTasks);
    }
}
