package com.miui.home.launcher.cloudbackup;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HomeFiles {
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
