package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.R;

public class DeviceConfig {
    private static int sCellCountX = 4;
    private static int sCellCountY = 6;

    static void init(Context context) {
        sCellCountX = context.getResources().getInteger(R.integer.config_cell_count_x);
        sCellCountY = context.getResources().getInteger(R.integer.config_cell_count_y);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    private static java.io.File[] getDBFiles(Context context, String suffix) {
        java.io.File db = context.getDatabasePath("launcher.db");
        java.io.File dir = db.getParentFile();
        return new java.io.File[]{db, new java.io.File(dir, "launcher.db-wal"), new java.io.File(dir, "launcher.db-shm"),
                new java.io.File(dir, "launcher.db" + suffix), new java.io.File(dir, "launcher.db-wal" + suffix), new java.io.File(dir, "launcher.db-shm" + suffix)};
    }

    private static boolean copyDBFiles(java.io.File[] files, int from, int to) {
        try {
            for (int i = 0; i < 3; i++) {
                java.io.File dest = files[to + i];
                if (files[from + i].exists()) {
                    java.nio.file.Files.copy(files[from + i].toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } else if (dest.exists()) {
                    dest.delete();
                }
            }
            return true;
        } catch (java.io.IOException e) {
            android.util.Log.e("Launcher.DeviceConfig", "copy database failed", e);
            return false;
        }
    }

    public static boolean backupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        if (!files[0].exists() || !copyDBFiles(files, 0, 3)) {
            return false;
        }
        com.miui.home.launcher.common.PreferenceUtils.putLong(context, "pref_key_auto_backup_time", System.currentTimeMillis());
        IconReorganizeMonitor.onLayoutBackupReady(context);
        return true;
    }

    public static boolean restoreBackupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        return files[3].exists() && copyDBFiles(files, 3, 0);
    }

    public static void clearBackupDB(Context context, String suffix) {
        java.io.File[] files = getDBFiles(context, suffix);
        for (int i = 3; i < 6; i++) {
            files[i].delete();
        }
    }
}
