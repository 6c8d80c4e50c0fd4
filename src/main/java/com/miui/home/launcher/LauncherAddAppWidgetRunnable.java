/*
 * Holds one widget info and a launcher so that a later run() hands that same widget to the
 * launcher's doAddAppWidget.
 */
package com.miui.home.launcher;

public final class LauncherAddAppWidgetRunnable implements Runnable {
    private final Launcher launcher;
    private final LauncherAppWidgetInfo info;

    public LauncherAddAppWidgetRunnable(Launcher launcher, LauncherAppWidgetInfo launcherAppWidgetInfo) {
        this.launcher = launcher;
        this.info = launcherAppWidgetInfo;
    }

    @Override
    public final void run() {
        this.launcher.doAddAppWidget(this.info);
    }
}
