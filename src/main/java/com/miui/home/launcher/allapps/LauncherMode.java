/*
 * Holds a mode's name, used as toString, and whether it supports the feed. It also places each
 * mode's database files in a separate folder.
 */
package com.miui.home.launcher.allapps;

public class LauncherMode {
    private final String mModeName;
    private final boolean mSupportFeed;

    public LauncherMode(String modeName, boolean supportFeed) {
        this.mModeName = modeName;
        this.mSupportFeed = supportFeed;
    }

    @Override
    public String toString() {
        return this.mModeName;
    }

    public boolean supportFeed() {
        return this.mSupportFeed;
    }

    // each mode keeps its databases in a folder named after it
    public java.io.File getLauncherDatabasePath(android.content.Context context, String name) {
        // For example, mode "drawer" and name "launcher.db" give launcher.db inside the database
        // path for "drawer".
        return new java.io.File(context.getDatabasePath(this.mModeName), name);
    }
}
