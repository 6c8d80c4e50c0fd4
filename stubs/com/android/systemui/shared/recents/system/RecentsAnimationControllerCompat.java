// Stands in for com.android.systemui.shared.recents.system.RecentsAnimationControllerCompat (SystemUI shared library):
// the system's handle on a running recents animation. No system runs one here: it records the calls.
package com.android.systemui.shared.recents.system;

import com.android.systemui.shared.recents.model.ThumbnailData;

public class RecentsAnimationControllerCompat {
    public boolean mInputConsumerEnabled;
    public boolean mFinished;
    public boolean mFinishedToRecents;
    public int mScreenshotTaskId = -1;
    public int mNextTaskId = -1;

    public void setInputConsumerEnabled(boolean enabled) {
        mInputConsumerEnabled = enabled;
    }

    public void setAnimationTargetsBehindSystemBars(boolean behindSystemBars) {
    }

    public void hideCurrentInputMethod() {
    }

    /**
     * The returned snapshot never holds a bitmap. The library instead returns the screenshot of
     * the task that the system takes during the recents animation.
     */
    public ThumbnailData screenshotTask(int taskId) {
        mScreenshotTaskId = taskId;
        return new ThumbnailData(null);
    }

    public void finish(boolean toRecents, boolean sendUserLeaveHint) {
        mFinished = true;
        mFinishedToRecents = toRecents;
    }

    public void finishForSosc(int nextTaskId, boolean moveHomeToTop, boolean toRecents, boolean sendUserLeaveHint) {
        mNextTaskId = nextTaskId;
        finish(toRecents, sendUserLeaveHint);
    }
}
