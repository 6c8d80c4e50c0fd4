/*
 * Message wrapping a single Task, handed over unchanged and read back through getTask.
 */
package com.miui.home.recents.messages;

import com.android.systemui.shared.recents.model.Task;

public class ClickTaskViewEvent {
    /**
     * Holds whatever reference was passed in, including null.
     */
    private Task mTask;

    public ClickTaskViewEvent(Task task) {
        this.mTask = task;
    }

    public Task getTask() {
        return this.mTask;
    }
}
