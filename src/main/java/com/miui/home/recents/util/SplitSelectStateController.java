package com.miui.home.recents.util;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;

import java.util.function.Consumer;

public class SplitSelectStateController {
    private Task mInitialTask;
    private Task mSecondTask;
    private int mStagePosition;

    public void setInitialTaskSelect(Task task, int stagePosition) {
        this.mInitialTask = task;
        this.mStagePosition = stagePosition;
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
        return this.mInitialTask == null ? -1 : this.mInitialTask.key.userId;
    }

    // The pair is started into the two halves, the first on its stage side and the second on the other; the shell
    // arranges the split and reports no result.
    public void launchSplitTasks(Consumer<Boolean> callback) {
        SoscSplitScreenController.getInstance().startTask(this.mInitialTask.key.id, this.mStagePosition, null);
        SoscSplitScreenController.getInstance().startTask(this.mSecondTask.key.id, 1 - this.mStagePosition, null);
        this.mInitialTask = null;
        this.mSecondTask = null;
        callback.accept(true);
    }
}
