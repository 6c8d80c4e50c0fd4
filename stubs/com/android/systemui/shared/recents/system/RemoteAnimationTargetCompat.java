// Stands in for com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat (SystemUI shared library):
// one window of a remote animation, copied from the framework's android.view.RemoteAnimationTarget.
package com.android.systemui.shared.recents.system;

import android.app.ActivityManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.RemoteAnimationTarget;

public class RemoteAnimationTargetCompat {
    public static final int MODE_OPENING = 0;
    public static final int MODE_CLOSING = 1;
    public static final int MODE_CHANGING = 2;
    public static final int ACTIVITY_TYPE_HOME = 2;
    public final int taskId;
    public final int mode;
    public final SurfaceControlCompat leash;
    public final boolean isTranslucent;
    public final Rect clipRect;
    public final Rect contentInsets;
    public final int prefixOrderIndex;
    public final Point position;
    public final Rect localBounds;
    public final Rect sourceContainerBounds;
    public final Rect screenSpaceBounds;
    public final boolean isNotInRecents;
    public final int activityType;
    public final int windowType;
    public final ActivityManager.RunningTaskInfo taskInfo;

    public RemoteAnimationTargetCompat(RemoteAnimationTarget app) {
        this.taskId = app.taskId;
        this.mode = app.mode;
        this.leash = new SurfaceControlCompat(app.leash);
        this.isTranslucent = app.isTranslucent;
        this.clipRect = app.clipRect;
        this.contentInsets = app.contentInsets;
        this.prefixOrderIndex = app.prefixOrderIndex;
        this.position = app.position;
        this.localBounds = app.localBounds;
        this.sourceContainerBounds = app.sourceContainerBounds;
        this.screenSpaceBounds = app.screenSpaceBounds;
        this.isNotInRecents = app.isNotInRecents;
        this.activityType = app.windowConfiguration.getActivityType();
        this.windowType = app.windowType;
        this.taskInfo = app.taskInfo;
    }

    public static RemoteAnimationTargetCompat[] wrap(RemoteAnimationTarget[] apps) {
        int length = apps != null ? apps.length : 0;
        RemoteAnimationTargetCompat[] appsCompat = new RemoteAnimationTargetCompat[length];
        for (int i = 0; i < length; i++) {
            appsCompat[i] = new RemoteAnimationTargetCompat(apps[i]);
        }
        return appsCompat;
    }

    public void release() {
        this.leash.mSurfaceControl.release();
    }

    public String toString() {
        return "RemoteAnimationTargetCompat{taskId=" + this.taskId + " mode=" + this.mode + " windowType=" + this.windowType + " activityType=" + this.activityType + " bounds=" + this.screenSpaceBounds + "}";
    }
}
