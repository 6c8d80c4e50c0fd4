/*
 * Singleton that answers split-screen questions by asking SoscSplitScreenController. Every mode
 * check first requires isSupportSosc, so on devices without support all of them are false and
 * isNormalMode is true.
 */
package com.miui.home.recents;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;

public class GestureSoscController {
    private static final GestureSoscController sInstance = new GestureSoscController();
    /**
     * Volatile, so reads on any thread see the latest write.
     */
    private volatile boolean mForbidLaunchSplit;

    public static GestureSoscController getInstance() {
        return sInstance;
    }

    public boolean isSplitMode() {
        return SoscSplitScreenController.getInstance().isSupportSosc() && SoscSplitScreenController.getInstance().isHalfSplitMode();
    }

    // while a split launch is forbidden, home-screen widgets take no touches
    public boolean isForbidLaunchSplit() {
        return this.mForbidLaunchSplit;
    }

    public boolean isSplitRadio9_1Mode() {
        return SoscSplitScreenController.getInstance().isSupportSosc() && SoscSplitScreenController.getInstance().isSplitRatio9To1();
    }

    public boolean isSplitRadio1_9Mode() {
        return SoscSplitScreenController.getInstance().isSupportSosc() && SoscSplitScreenController.getInstance().isSplitRatio1To9();
    }

    public boolean isNormalMode() {
        // True only when none of half split, 9:1 or 1:9 applies.
        return !isSplitMode() && !isSplitRadio9_1Mode() && !isSplitRadio1_9Mode();
    }

    // a task started from a recents card in half split goes into the half the half app holds
    public int getLaunchHalfSplitTaskPosition() {
        // The controller's raw state value. NavStubView passes the same value to startTask, and
        // getHalfAppRect treats 1 as the bottom half.
        return SoscSplitScreenController.getInstance().getState();
    }
}
