/*
 * Delays the static Launcher.doRemoveMaMl call for one widget info. run() passes along, unchanged,
 * the boolean given at construction.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

public final class LauncherRemoveMaMlRunnable implements Runnable {
    private final MaMlWidgetInfo info;
    private final boolean flag;

    public LauncherRemoveMaMlRunnable(MaMlWidgetInfo maMlWidgetInfo, boolean flag) {
        this.info = maMlWidgetInfo;
        this.flag = flag;
    }

    @Override
    public final void run() {
        Launcher.doRemoveMaMl(this.info, this.flag);
    }
}
