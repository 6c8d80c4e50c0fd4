/*
 * Queues a call to LauncherModel.doResizeAppIconDatabaseWhitUICallback with a stored map, launcher
 * and consumer, so the resize and its consumer callback run only when this Runnable runs.
 */
package com.miui.home.launcher;

import java.util.HashMap;
import java.util.function.Consumer;

public final class LauncherModelResizeAppIconDatabaseRunnable implements Runnable {
    private final Consumer consumer;
    private final Launcher launcher;
    /**
     * Held by reference, so any edit to the map before run() is seen by the resize.
     */
    private final HashMap map;

    public LauncherModelResizeAppIconDatabaseRunnable(HashMap hashMap, Launcher launcher, Consumer consumer) {
        this.map = hashMap;
        this.launcher = launcher;
        this.consumer = consumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LauncherModel.doResizeAppIconDatabaseWhitUICallback(this.map, this.launcher, this.consumer);
    }
}
