package com.miui.home.launcher.install;

public class Info {
    public final String packageName;
    public int sessionId = -1;
    public float progress;

    public Info(String packageName) {
        this.packageName = packageName;
    }
}
