/*
 * Holds the two tasks chosen for a split launch: first a task with its stage position, then a
 * second task. launchSplitTasks starts both from recents and clears the selection. It reads both
 * task keys, so it belongs after isBothSplitAppsConfirmed returns true.
 */
package com.miui.home.recents.util;

import android.app.ActivityOptions;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;

import java.util.function.Consumer;

public class SplitSelectStateController {
    private Task mInitialTask;
    private Task mSecondTask;
    private int mStagePosition;

    public void setInitialTaskSelect(Task task, int stagePosition) {
        this.mInitialTask = task;
        this.mStagePosition = stagePosition;
        // Picking a new first task drops any earlier second task.
        this.mSecondTask = null;
    }

    public void setSecondTask(Task task) {
        this.mSecondTask = task;
    }

    public boolean isBothSplitAppsConfirmed() {
        return this.mInitialTask != null && this.mSecondTask != null;
    }

    public String getInitialTaskPackageName() {
        return this.mInitialTask == null ? null : this.mInitialTask.key.getPackageName();
    }

    public int getInitialTaskUserId() {
        // Returns -1 when no first task is selected.
        return this.mInitialTask == null ? -1 : this.mInitialTask.key.userId;
    }

    // The pair is started one after the other, the first on its stage side; the shell arranges the split.
    public void launchSplitTasks(Consumer<Boolean> callback) {
        ActivityOptions options = ActivityOptions.makeBasic();
        options.setLaunchWindowingMode(1);
        // The && short-circuits: if the first start fails, the second task is never started and
        // the callback receives false.
        boolean result = ActivityManagerWrapper.getInstance().startActivityFromRecents(this.mInitialTask.key, options)
                && ActivityManagerWrapper.getInstance().startActivityFromRecents(this.mSecondTask.key, options);
        // The selection is cleared whatever the result, so a retry has to select both tasks again.
        this.mInitialTask = null;
        this.mSecondTask = null;
        callback.accept(result);
    }
}
