package com.miui.home.launcher.allapps;

public class LauncherMode {
    private final String mModeName;

    public LauncherMode(String modeName) {
        this.mModeName = modeName;
    }

    @Override
    public String toString() {
        return this.mModeName;
    }
}
