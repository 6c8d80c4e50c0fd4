/*
 * Stores an id, package name, user and output list so that run() later calls
 * launcher.collectLoadedDeepShortcuts with exactly those values.
 */
package com.miui.home.launcher;

import java.util.ArrayList;

public final class LauncherGetLoadedDeepShortcutListRunnable implements Runnable {
    private final Launcher launcher;
    /**
     * Kept boxed and never unboxed here, so a null id reaches collectLoadedDeepShortcuts
     * unchanged.
     */
    private final Integer id;
    private final String packageName;
    private final String user;
    /**
     * The creator shares this list by reference, so it sees any change made to the list during
     * run().
     */
    private final ArrayList list;

    public LauncherGetLoadedDeepShortcutListRunnable(Launcher launcher, Integer id, String packageName, String user, ArrayList arrayList) {
        this.launcher = launcher;
        this.id = id;
        this.packageName = packageName;
        this.user = user;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        this.launcher.collectLoadedDeepShortcuts(this.id, this.packageName, this.user, this.list);
    }
}
