/*
 * Collects the on-disk locations of launcher data: the launcher database, one shared-preferences
 * file and the theme directory under the files dir. get builds a fresh instance on each call.
 */
package com.miui.home.launcher.cloudbackup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFiles {
    public final File mBackupDB;
    public final File mLauncherRes;
    private final File mThemeDir;

    private HomeFiles(Context context) {
        this.mBackupDB = BackupHeper.getHomeDB(context);
        this.mLauncherRes = new File(context.getDataDir(), "shared_prefs/launcher_sharedpreference.xml");
        this.mThemeDir = new File(context.getFilesDir(), "theme");
    }

    public static HomeFiles get(Context context) {
        return new HomeFiles(context);
    }

    public List<File> getThemeFilesList() {
        List<File> themeFiles = new ArrayList<>();
        // Only files one level down count, so theme/a/x.theme is listed and theme/y.theme is not.
        // Null listings from missing or unreadable directories are skipped.
        File[] themes = this.mThemeDir.listFiles();
        if (themes != null) {
            for (File theme : themes) {
                File[] files = theme.listFiles((dir, name) -> name.endsWith(".theme"));
                if (files != null) {
                    for (File file : files) {
                        themeFiles.add(file);
                    }
                }
            }
        }
        return themeFiles;
    }
}
