package com.miui.home.launcher.allapps;

public class LauncherMode {
    private final boolean mSupportFeed;

    public LauncherMode(boolean supportFeed) {
        this.mSupportFeed = supportFeed;
    }

    public boolean supportFeed() {
        return this.mSupportFeed;
    }
}
