package com.miui.home.launcher.allapps;

public class LauncherModeController {
    public static final LauncherMode DESKTOP = new LauncherMode(true);
    public static final LauncherMode DRAWER = new LauncherMode(false);
}
