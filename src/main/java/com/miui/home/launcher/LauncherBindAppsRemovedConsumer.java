/*
 * Calls the launcher's bindRemovedApp for each accepted AppInfo and passes the same Supplier every
 * time, so one Consumer can serve a whole forEach over apps.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class LauncherBindAppsRemovedConsumer implements Consumer {
    private final Launcher launcher;
    private final Supplier supplier;

    public LauncherBindAppsRemovedConsumer(Launcher launcher, Supplier supplier) {
        this.launcher = launcher;
        this.supplier = supplier;
    }

    @Override
    public final void accept(Object obj) {
        // Input that is not an AppInfo fails this cast with ClassCastException.
        this.launcher.bindRemovedApp(this.supplier, (AppInfo) obj);
    }
}
