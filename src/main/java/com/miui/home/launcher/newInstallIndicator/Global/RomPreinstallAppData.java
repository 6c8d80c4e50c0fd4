/*
 * Describes one preinstalled app read from a cursor row: its component, the folder title it
 * belongs in (none meaning the desktop), and whether it should show the new-install dot. build is
 * the only way to create one. It returns null for rows without a package or class name, so callers
 * must skip null results. Instances are immutable.
 */
package com.miui.home.launcher.newInstallIndicator.Global;

import android.content.ComponentName;
import android.database.Cursor;
import android.text.TextUtils;

public class RomPreinstallAppData {
    private final String mPackageName;
    private final String mClassName;
    private final String mFolderTitle;
    private final boolean mShowNewInstallIndicator;

    private RomPreinstallAppData(String packageName, String className, String folderTitle, boolean showNewInstallIndicator) {
        this.mPackageName = packageName;
        this.mClassName = className;
        this.mFolderTitle = folderTitle;
        this.mShowNewInstallIndicator = showNewInstallIndicator;
    }

    public static RomPreinstallAppData build(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. A row with
        // an empty package or class returns null before folderTitle and showDot are looked up at
        // all.
        String packageName = cursor.getString(cursor.getColumnIndexOrThrow("packageName"));
        String className = cursor.getString(cursor.getColumnIndexOrThrow("className"));
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            return null;
        }
        // Only a showDot value of exactly 1 turns the indicator on; 0 or 2 give false.
        return new RomPreinstallAppData(packageName, className, cursor.getString(cursor.getColumnIndexOrThrow("folderTitle")),
                cursor.getInt(cursor.getColumnIndexOrThrow("showDot")) == 1);
    }

    public String getPackageName() {
        return this.mPackageName;
    }

    public String getClassName() {
        return this.mClassName;
    }

    public String getShortComponentName() {
        // flattenToShortString shortens a class inside the same package, so package a.b with class
        // a.b.Main gives "a.b/.Main".
        return new ComponentName(this.mPackageName, this.mClassName).flattenToShortString();
    }

    public boolean isInFolder() {
        // A null title and an empty title both count as not in a folder.
        return !TextUtils.isEmpty(this.mFolderTitle);
    }

    public String getFoldeTitle() {
        return this.mFolderTitle;
    }

    public String getContainer() {
        // A row with folderTitle "Tools" yields "Tools"; a row without one yields "desktop".
        return isInFolder() ? this.mFolderTitle : "desktop";
    }

    public boolean isShowNewInstallIndicator() {
        return this.mShowNewInstallIndicator;
    }

    @Override
    public String toString() {
        return "RomPreinstallAppData{" + getShortComponentName() + ", container=" + getContainer() + ", showDot=" + this.mShowNewInstallIndicator + "}";
    }
}
