/*
 * Wraps the launcher so that run() calls doRegisterContentObservers, letting observer registration
 * be queued and done later.
 */
package com.miui.home.launcher;

public final class LauncherRegisterContentObserversRunnable implements Runnable {
    private final Launcher launcher;

    public LauncherRegisterContentObserversRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.doRegisterContentObservers();
    }
}
