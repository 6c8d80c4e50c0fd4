/*
 * Holds a launcher and a set so that a later run() passes that set to doAddNewInstallIndicator.
 */
package com.miui.home.launcher;

import java.util.HashSet;

public final class LauncherAddNewInstallIndicatorRunnable implements Runnable {
    private final Launcher launcher;
    /**
     * Stored by reference, not copied, so any change made to the set before run() fires is what
     * the launcher receives.
     */
    private final HashSet set;

    public LauncherAddNewInstallIndicatorRunnable(Launcher launcher, HashSet hashSet) {
        this.launcher = launcher;
        this.set = hashSet;
    }

    @Override
    public final void run() {
        this.launcher.doAddNewInstallIndicator(this.set);
    }
}
