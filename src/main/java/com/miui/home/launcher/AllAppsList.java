/*
 * Holds the loaded apps behind one lock: add tags each app with its saved favorite categories,
 * then records it in both the full list and the added list. clearAllExceptData empties only the
 * added list, while clearAll empties both.
 */
package com.miui.home.launcher;

import android.content.pm.LauncherActivityInfo;

import java.util.ArrayList;

public class AllAppsList {
    private final ArrayList<AppInfo> mData = new ArrayList<>();
    private final ArrayList<AppInfo> mAdded = new ArrayList<>();
    private final AppFilter mAppFilter;

    public AllAppsList(AppFilter appFilter) {
        this.mAppFilter = appFilter;
    }

    public AppFilter getAppFilter() {
        return this.mAppFilter;
    }

    public synchronized void add(AppInfo info, LauncherActivityInfo activityInfo) {
        // Categories are read from the content resolver before the app is stored. Nothing checks
        // for duplicates, so adding the same app twice stores it twice in both lists.
        info.getCategories().addAll(LauncherCategory.Favorites.getAppCategoryConfig(Application.getInstance().getContentResolver(), info.toComponentKey()));
        this.mData.add(info);
        this.mAdded.add(info);
    }

    public synchronized ArrayList<AppInfo> getAllAppsList() {
        // A copy is returned, so callers can iterate it without the lock while other threads
        // change the list.
        return new ArrayList<>(this.mData);
    }

    public synchronized void clearAll() {
        this.mData.clear();
        this.mAdded.clear();
    }

    public synchronized void clearAllExceptData() {
        this.mAdded.clear();
    }
}
