/*
 * Singleton that holds a set of foreground task ids. Here the set is only cleared; subclasses can
 * reach it because it is protected.
 */
package com.miui.home.recents;

import java.util.HashSet;
import java.util.Set;

public class ForegroundTaskHelper {
    private static final ForegroundTaskHelper sInstance = new ForegroundTaskHelper();
    protected final Set<Integer> mForegroundTaskIds = new HashSet<>();

    public static ForegroundTaskHelper getInstance() {
        return sInstance;
    }

    public void clearForegroundTasks() {
        this.mForegroundTaskIds.clear();
    }
}
