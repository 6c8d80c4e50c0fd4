/*
 * Adapts a LauncherMode to a raw Predicate: test casts each element to Uri and passes it to
 * _lambda$getRestoreFileFilter$0$LauncherMode on that mode, so any non-Uri element throws
 * ClassCastException.
 */
package com.miui.home.launcher.allapps;

import android.net.Uri;

import java.util.function.Predicate;

public final class LauncherModeRestoreFileFilter implements Predicate {
    private final LauncherMode launcherMode;

    public LauncherModeRestoreFileFilter(LauncherMode launcherMode) {
        this.launcherMode = launcherMode;
    }

    @Override
    public final boolean test(Object obj) {
        return this.launcherMode._lambda$getRestoreFileFilter$0$LauncherMode((Uri) obj);
    }
}
