/*
 * Leaves the ordering of two ItemInfo objects to launcher.compareItems. Sorting any other element
 * type with this raw Comparator fails with ClassCastException.
 */
package com.miui.home.launcher;

import java.util.Comparator;

public final class LauncherNewComparator implements Comparator {
    private final Launcher launcher;

    public LauncherNewComparator(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return this.launcher.compareItems((ItemInfo) obj, (ItemInfo) obj2);
    }
}
