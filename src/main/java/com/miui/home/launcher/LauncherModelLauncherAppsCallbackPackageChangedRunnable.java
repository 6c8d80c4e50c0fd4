/*
 * Stores a callback and a package name so that run() later calls handlePackageChanged for that
 * package. The name cannot change after construction.
 */
package com.miui.home.launcher;

public final class LauncherModelLauncherAppsCallbackPackageChangedRunnable implements Runnable {
    private final LauncherModel.LauncherAppsCallback callback;
    private final String packageName;

    public LauncherModelLauncherAppsCallbackPackageChangedRunnable(LauncherModel.LauncherAppsCallback launcherAppsCallback, String packageName) {
        this.callback = launcherAppsCallback;
        this.packageName = packageName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.handlePackageChanged(this.packageName);
    }
}
