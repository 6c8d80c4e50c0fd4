// Stands in for com.android.systemui.shared.recents.sosc.SoscSplitScreenController (SystemUI shared library): the
// vendor's small-over-small split screen. The host (SystemUI) pushes its state: -1 none, 0 a half app on top, 1 at the
// bottom; this host pushes none unless told, so it is neither supported nor in half split.
package com.android.systemui.shared.recents.sosc;

public class SoscSplitScreenController {
    private static final SoscSplitScreenController sInstance = new SoscSplitScreenController();

    public static SoscSplitScreenController getInstance() {
        return sInstance;
    }

    private int mState = -1;
    private String mHalfSplitAppPackageName;

    private java.util.function.IntConsumer mStateListener;

    // The launcher hears each state the host reports.
    public void setStateListener(java.util.function.IntConsumer listener) {
        this.mStateListener = listener;
    }

    public void setState(int state, String halfSplitAppPackageName) {
        this.mState = state;
        this.mHalfSplitAppPackageName = halfSplitAppPackageName;
        if (this.mStateListener != null) {
            this.mStateListener.accept(state);
        }
    }

    public boolean isSupportSosc() {
        return this.mState != -1;
    }

    public boolean isHalfSplitMode() {
        return this.mState == 0 || this.mState == 1;
    }

    // The shell puts the recent task's window into the half at position: here its base intent is started again.
    public void startTask(int taskId, int position, android.os.Bundle options) {
        android.content.Context context = com.miui.home.launcher.Application.getInstance();
        for (android.app.ActivityManager.RecentTaskInfo task : context.getSystemService(android.app.ActivityManager.class).getRecentTasks(Integer.MAX_VALUE, 0)) {
            if (task.persistentId == taskId && task.baseIntent != null) {
                context.startActivity(new android.content.Intent(task.baseIntent).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK), options);
                this.mState = position;
                this.mHalfSplitAppPackageName = task.baseIntent.getComponent() == null ? task.baseIntent.getPackage() : task.baseIntent.getComponent().getPackageName();
                return;
            }
        }
    }

    public boolean isSplitRatio9To1() {
        return false;
    }

    public boolean isSplitRatio1To9() {
        return false;
    }

    public int getState() {
        return this.mState;
    }

    public String getHalfSplitAppPackageName() {
        return this.mHalfSplitAppPackageName;
    }
}
