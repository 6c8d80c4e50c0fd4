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
    private static HomeFiles sInstance;
    public final File mLauncherRes;
    public final File mBackupDB;
    private final File mThemeDir;

    private HomeFiles(Context context) {
        this.mLauncherRes = new File(context.getFilesDir(), "launcher_res");
        this.mBackupDB = context.getDatabasePath("launcher_bk.db");
        this.mThemeDir = new File(context.getFilesDir(), "theme");
    }

    public static synchronized HomeFiles get(Context context) {
        if (sInstance == null) {
            sInstance = new HomeFiles(context.getApplicationContext());
        }
        return sInstance;
    }

    public List<File> getThemeFilesList() {
        ArrayList<File> files = new ArrayList<>();
        File[] list = this.mThemeDir.listFiles();
        if (list != null) {
            for (File file : list) {
                if (file.getName().endsWith(".theme")) {
                    files.add(file);
                }
            }
        }
        return files;
    }
}
