/*
 * Handles the clean broadcast. It records free memory, fetches recent tasks and the
 * protected-package list, and builds a clean runnable on the receiving thread. The clean then runs
 * on a background thread, and may be followed by a memory display posted to the main thread. The
 * cleaning runnables reach back into this receiver through the _access$ helpers for its context
 * and for collectSpecial.
 */
package com.miui.home.recents;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.android.systemui.shared.recents.system.ProcessManagerWrapper;
import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

import miui.util.HardwareInfo;

public class RecentsReceiver extends BroadcastReceiver {
    public static final String ACTION_CLEAN = "com.miui.home.recents.action.CLEAN";
    public static final String EXTRA_CLEAN_TYPE = "clean_type";
    public static final String EXTRA_PROTECTED_PACKAGES = "protected_packages";
    public static final String EXTRA_SHOW_MEMORY = "show_memory";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_CLEAN.equals(intent.getAction())) {
            return;
        }
        // Stored here because the background runnables read it later through _access$200.
        this.mContext = context.getApplicationContext();
        // Taken before any cleaning runs, and handed to the memory runnable as the starting
        // figure.
        final long freeAtFirst = HardwareInfo.getFreeMemory() / 1024;
        List taskInfos = ((ActivityManager) context.getSystemService("activity")).getRecentTasks(Integer.MAX_VALUE, 2);
        List packages = intent.getStringArrayListExtra(EXTRA_PROTECTED_PACKAGES);
        // A missing protected list becomes an empty list, so collectSpecial can call contains
        // without a null check; the clean type defaults to 1.
        final Runnable clean = new RecentsReceiverCleanRunnable(this, taskInfos, packages == null ? new ArrayList() : packages, intent.getIntExtra(EXTRA_CLEAN_TYPE, 1));
        final boolean showMemory = intent.getBooleanExtra(EXTRA_SHOW_MEMORY, true);
        // The order is fixed: the memory runnable is posted only after clean.run() returns, and
        // only when show_memory was not set to false.
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                clean.run();
                if (showMemory) {
                    new Handler(Looper.getMainLooper()).post(new RecentsReceiverShowMemoryRunnable(RecentsReceiver.this, freeAtFirst));
                }
            }
        });
    }

    private void collectSpecial(List taskInfos, List specialProcesses, List specialTasks, List packages, boolean byTaskId) {
        for (Object o : taskInfos) {
            ActivityManager.RecentTaskInfo task = (ActivityManager.RecentTaskInfo) o;
            // Uses the component's package when present, otherwise the intent's explicit package;
            // tasks with neither are skipped.
            String pkg = task.baseIntent.getComponent() != null ? task.baseIntent.getComponent().getPackageName() : task.baseIntent.getPackage();
            if (pkg != null && (packages.contains(pkg) || ProcessManagerWrapper.isLockedApplication(pkg, task.userId))) {
                if (!specialProcesses.contains(pkg)) {
                    specialProcesses.add(pkg);
                }
                // Packages are added once, but each matching task is added, so two tasks of one
                // package give one process and two task ids.
                specialTasks.add(byTaskId ? task.taskId : task.persistentId);
            }
        }
    }

    static void _access$000(RecentsReceiver receiver, List taskInfos, List specialProcesses, List specialTasks, List packages) {
        receiver.collectSpecial(taskInfos, specialProcesses, specialTasks, packages, true);
    }

    static void _access$100(RecentsReceiver receiver, List taskInfos, List specialProcesses, List specialTasks, List packages) {
        receiver.collectSpecial(taskInfos, specialProcesses, specialTasks, packages, false);
    }

    static Context _access$200(RecentsReceiver receiver) {
        return receiver.mContext;
    }
}
