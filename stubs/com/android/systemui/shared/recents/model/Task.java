// Stands in for com.android.systemui.shared.recents.model.Task (SystemUI shared library): a recent task as the
// activity manager reports it, with the keys of its one or two (split pair) apps and its app-lock state.
package com.android.systemui.shared.recents.model;

import android.content.ComponentName;

public class Task {
    public TaskKey key;
    public TaskKey cti1Key;
    public TaskKey cti2Key;
    public boolean isLocked;
    public boolean isLaunchTarget;
    public String title;
    public android.graphics.drawable.Drawable icon;
    public android.graphics.Rect bounds;
    public int windowingMode;
    public float leftOrTopPercent = 0.5f;

    public static class TaskKey {
        public final int id;
        public final int userId;
        public final ComponentName sourceComponent;
        public boolean isWorldCirculate;
        public boolean isVtCamera;
        public android.content.Intent baseIntent;

        public TaskKey(int id, int userId, ComponentName sourceComponent) {
            this.id = id;
            this.userId = userId;
            this.sourceComponent = sourceComponent;
        }

        public ComponentName getComponent() {
            return sourceComponent;
        }

        public String getPackageName() {
            return sourceComponent != null ? sourceComponent.getPackageName() : null;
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

    public boolean isSameTaskFromId(int taskId) {
        return key.id == taskId || (hasMultipleTasks() && (cti1Key.id == taskId || cti2Key.id == taskId));
    }

    public int getAnotherMultiTaskId(int taskId) {
        if (!hasMultipleTasks()) {
            return -1;
        }
        return cti1Key.id == taskId ? cti2Key.id : cti2Key.id == taskId ? cti1Key.id : -1;
    }

    // SystemUI hides tasks it keeps out of the visible list; this host lists every task it reports.
    public boolean isNeedHide() {
        return false;
    }

    public boolean isSupportSplit() {
        return !hasMultipleTasks();
    }

    public boolean isFreeformTask() {
        return windowingMode == android.app.WindowConfiguration.WINDOWING_MODE_FREEFORM;
    }

    public boolean useMultipleThumbnail() {
        return hasMultipleTasks();
    }

    // The pair's divider ratio; a touch on one half's range of the gesture bar keeps the same split.
    public float getLeftOrTopPercent(boolean isTouchingSingleRange) {
        return leftOrTopPercent;
    }

    public float getRightOrBottomPercent(boolean isTouchingSingleRange) {
        return 1.0f - leftOrTopPercent;
    }

    // A locked app's snapshot is covered.
    public boolean isCoverThumbnail() {
        return isLocked;
    }
}
