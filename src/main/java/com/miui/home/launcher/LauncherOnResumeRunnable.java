/*
 * Wraps the launcher so that run() calls runOnResumeTask, letting that work be posted as a
 * Runnable.
 */
package com.miui.home.launcher;

public final class LauncherOnResumeRunnable implements Runnable {
    private final Launcher launcher;

    public LauncherOnResumeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.runOnResumeTask();
    }
}
