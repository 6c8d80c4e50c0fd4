/*
 * Abstract tracker of active install sessions keyed by package name. It is reached through one
 * lazily created, process-wide instance, which is always a PackageInstallerCompatVL.
 */
package com.miui.home.launcher.install;

import android.content.Context;

import java.util.HashMap;

public abstract class PackageInstallerCompat {
    private static PackageInstallerCompat sInstance;
    private static final Object sInstanceLock = new Object();

    public abstract void addActiveSession(String appPackageName);

    public abstract HashMap<String, Info> getActiveSessions();

    public abstract void removeActiveSession(String appPackageName);

    public static PackageInstallerCompat getInstance(Context context) {
        PackageInstallerCompat packageInstallerCompat;
        // The lock makes the null check and the creation atomic, so concurrent callers share one
        // instance; the context from the first call is the one that is kept.
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new PackageInstallerCompatVL(context);
            }
            packageInstallerCompat = sInstance;
        }
        return packageInstallerCompat;
    }
}
