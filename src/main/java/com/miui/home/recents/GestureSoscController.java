package com.miui.home.recents;

public class GestureSoscController {
    private static final GestureSoscController sInstance = new GestureSoscController();
    private volatile boolean mForbidLaunchSplit;

    public static GestureSoscController getInstance() {
        return sInstance;
    }

    // while a split launch is forbidden, home-screen widgets take no touches
    public boolean isForbidLaunchSplit() {
        return this.mForbidLaunchSplit;
    }
}
