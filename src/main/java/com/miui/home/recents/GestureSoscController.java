package com.miui.home.recents;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;

public class GestureSoscController {
    private static final GestureSoscController sInstance = new GestureSoscController();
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
}
