/*
 * Keeps one shared instance that holds the latest SoscEvent, a half-split flag captured when going
 * home, and a dispatching flag. Questions about the current split screen are passed on to
 * SoscSplitScreenController at each call.
 */
package com.miui.home.launcher;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.miui.launcher.sosc.module.SoscEvent;

public class LauncherSoscController {
    public static final boolean SOSC_LOG_ENABLE = true;
    private static final LauncherSoscController sInstance = new LauncherSoscController();
    /**
     * Until setSoscEvent is called, getSoscEvent returns this placeholder built with -1, null and
     * false rather than null.
     */
    private SoscEvent mSoscEvent = new SoscEvent(-1, null, false);
    private boolean mIsHalfSplitWhenToHome;
    private boolean mIsSoscEventDispatching;

    public static LauncherSoscController getInstance() {
        return sInstance;
    }

    public SoscEvent getSoscEvent() {
        return this.mSoscEvent;
    }

    public void setSoscEvent(SoscEvent event) {
        this.mSoscEvent = event;
    }

    public void setHalfSplitWhenToHome() {
        // Records the split mode at this moment; the field is not refreshed when the mode changes
        // later.
        this.mIsHalfSplitWhenToHome = SoscSplitScreenController.getInstance().isHalfSplitMode();
    }

    public boolean isSoscEventDispatching() {
        return this.mIsSoscEventDispatching;
    }

    public void cancelSoscingAnim(boolean finish) {
        // Only clears the dispatching flag.
        this.mIsSoscEventDispatching = false;
    }

    /**
     * Null whenever half-split mode is off, so callers need not check the mode first.
     */
    public String getHalfSplitAppPackageName() {
        return SoscSplitScreenController.getInstance().isHalfSplitMode() ? SoscSplitScreenController.getInstance().getHalfSplitAppPackageName() : null;
    }
}
