/*
 * Hides the workspace when a StartSwitchingNoWordModel event arrives on the main thread. On the
 * next loading-finished callback it sets workspace alpha back to 1 and runs
 * HotSeatsVisibleRunnable. mSwitching links the two steps.
 */
package com.miui.home.launcher.anim;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.messages.LoadingFinishMessageHandler;
import com.miui.home.launcher.common.messages.StartSwitchingNoWordModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The no-word switch: the workspace is hidden while the home screen reloads on the new grid, then shown
 * again with the dock once loading has finished.
 */
public class NoWordSwitchAnimHelper extends LoadingFinishMessageHandler {
    private final Launcher mLauncher;
    private boolean mSwitching;

    public NoWordSwitchAnimHelper(Launcher launcher) {
        this.mLauncher = launcher;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartSwitchingNoWordModel message) {
        this.mSwitching = true;
        new WorkspaceInvisibleRunnable(this.mLauncher.getWorkspace()).run();
    }

    @Override
    protected void onLoadingFinished() {
        // A loading finish with no switch event before it leaves the views untouched.
        if (!this.mSwitching) {
            return;
        }
        // Cleared first, so a second loading finish does not repeat the restore.
        this.mSwitching = false;
        this.mLauncher.getWorkspace().setAlpha(1f);
        new HotSeatsVisibleRunnable(this.mLauncher.getHotSeats()).run();
    }
}
