/*
 * Moves database files from drawer-mode naming into per-mode locations and may turn drawer mode
 * off when the launcher is upgraded from an installed older version. onUpgrade is the entry point:
 * for old versions below the threshold, moveDrawerDatabaseFile lists the app's database directory,
 * derives a new name with changeDrawerDatabaseName and hands each file to moveFile, which copies
 * and then removes the source. A separate check for one exact old version clears the drawer-mode
 * preference only when the user never set it and the global setting is 1.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.provider.Settings.Global;

import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.PreferenceUtils;

import java.io.File;

import miuix.core.util.FileUtils;

class LauncherVersionUtils {
    /**
     * Cuts at the first ".drawer" if the name ends with it, then removes only the first "_drawer"
     * (7 characters); for example "home_drawer.db" becomes "home.db" and "home.db.drawer" becomes
     * "home.db".
     */
    private static String changeDrawerDatabaseName(String str) {
        String newStr = str.endsWith(".drawer") ? str.substring(0, str.indexOf(".drawer")) : str;
        if (newStr.contains("_drawer")) {
            int firstIndex = newStr.indexOf("_drawer");
            newStr = newStr.substring(0, firstIndex) + newStr.substring(firstIndex + 7);
        }
        return newStr;
    }

    private static void moveDrawerDatabaseFile(Context context) {
        // The "foo" name serves only to reach the database directory through getParentFile;
        // File.list returns null when that directory cannot be read.
        String[] databaseNames = context.getDatabasePath("foo").getParentFile().list((dir, name) -> name.endsWith(".db") || name.endsWith(".drawer"));
        if (!(databaseNames == null || databaseNames.length == 0)) {
            for (String databaseName : databaseNames) {
                // A .db file without "_drawer" stays where it is.
                if (databaseName.endsWith(".db")) {
                    if (databaseName.contains("_drawer")) {
                        moveFile(context.getDatabasePath(databaseName), LauncherModeController.DRAWER.getLauncherDatabasePath(context, changeDrawerDatabaseName(databaseName)));
                    }
                } else if (databaseName.endsWith(".drawer")) {
                    // A .drawer file goes to the drawer-mode path when its name has "_drawer" and
                    // to the desktop-mode path otherwise.
                    if (databaseName.contains("_drawer")) {
                        moveFile(context.getDatabasePath(databaseName), LauncherModeController.DRAWER.getLauncherDatabasePath(context, changeDrawerDatabaseName(databaseName)));
                    } else {
                        moveFile(context.getDatabasePath(databaseName), LauncherModeController.DESKTOP.getLauncherDatabasePath(context, changeDrawerDatabaseName(databaseName)));
                    }
                }
            }
        }
    }

    /**
     * An existing destination is deleted so the copy replaces it, and the source is deleted only
     * after a successful copy, so a failed copy leaves the original in place.
     */
    private static void moveFile(File srcFile, File destFile) {
        if (destFile.exists()) {
            destFile.delete();
        } else {
            // This creates the directory that holds the destination when it does not exist yet.
            destFile.getParentFile().mkdirs();
        }
        if (FileUtils.copyFile(srcFile, destFile)) {
            srcFile.delete();
        }
    }

    static void onUpgrade(Context context, int oldVersion, int versionCode) {
        // An old version of -1 or below means there was no earlier configuration, so neither step
        // runs on a fresh install.
        boolean hasOldConfiguration = oldVersion > -1;
        if (hasOldConfiguration && oldVersion < 41300000) {
            moveDrawerDatabaseFile(context);
        }
        // The old version must match exactly, and the comparison with versionCode makes this run
        // only on a real upgrade.
        if (hasOldConfiguration && oldVersion == 41511417 && oldVersion < versionCode && DeviceConfig.IS_ORANGE_BUILD && !PreferenceUtils.getInstance().hasSetDrawerModeEnable() && Global.getInt(context.getContentResolver(), "miui_home_drawer_default_enable", 0) == 1) {
            PreferenceUtils.getInstance().setDrawerModeEnable(false);
        }
    }

}
