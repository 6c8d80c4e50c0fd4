package com.mi.globallauncher;

public class AppTryOutExt {
    public final String packageName;

    public AppTryOutExt(String packageName) {
        this.packageName = packageName;
    }
}
