/*
 * Immutable record of a package name and the last time it was used, both fixed at construction and
 * read only through getters.
 */
package com.miui.launcher.common;

public class AppUsageStat {
    private final String mPackageName;
    private final long mLastUsedTime;

    public AppUsageStat(String packageName, long lastUsedTime) {
        mPackageName = packageName;
        mLastUsedTime = lastUsedTime;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public long getLastUsedTime() {
        return mLastUsedTime;
    }
}
