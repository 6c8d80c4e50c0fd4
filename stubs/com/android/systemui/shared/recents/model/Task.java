// Stands in for com.android.systemui.shared.recents.model.Task (SystemUI shared library): a recent task as the
// activity manager reports it, with the keys of its one or two (split pair) apps and its app-lock state.
package com.android.systemui.shared.recents.model;

import android.content.ComponentName;

public class Task {
    public TaskKey key;
    public TaskKey cti1Key;
    public TaskKey cti2Key;
    public boolean isLocked;

    public static class TaskKey {
        public final int id;
        public final int userId;
        public final ComponentName sourceComponent;
        public boolean isWorldCirculate;

        public TaskKey(int id, int userId, ComponentName sourceComponent) {
            this.id = id;
            this.userId = userId;
            this.sourceComponent = sourceComponent;
        }

        public ComponentName getComponent() {
            return sourceComponent;
        }
    }

    public Task(TaskKey key) {
        this.key = key;
    }

    public boolean hasMultipleTasks() {
        return cti1Key != null && cti2Key != null;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void onLockedChange() {
    }
}
