package com.miui.home.launcher;

import com.miui.launcher.sosc.module.SoscEvent;

public class LauncherSoscController {
    private static final LauncherSoscController sInstance = new LauncherSoscController();
    private final SoscEvent mSoscEvent = new SoscEvent(-1, null, false);

    public static LauncherSoscController getInstance() {
        return sInstance;
    }

    public SoscEvent getSoscEvent() {
        return this.mSoscEvent;
    }
}
