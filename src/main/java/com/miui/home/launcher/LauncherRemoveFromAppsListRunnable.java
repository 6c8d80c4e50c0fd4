/*
 * Stores a launcher and one shortcut so that run() later calls doRemoveFromAppsList for that
 * shortcut. The shortcut reference is set at construction.
 */
package com.miui.home.launcher;

public final class LauncherRemoveFromAppsListRunnable implements Runnable {
    private final Launcher launcher;
    private final ShortcutInfo info;

    public LauncherRemoveFromAppsListRunnable(Launcher launcher, ShortcutInfo shortcutInfo) {
        this.launcher = launcher;
        this.info = shortcutInfo;
    }

    @Override
    public final void run() {
        this.launcher.doRemoveFromAppsList(this.info);
    }
}
