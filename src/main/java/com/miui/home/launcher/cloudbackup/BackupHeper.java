/*
 * Resolves the path of the app-private database launcher.db through the context.
 */
package com.miui.home.launcher.cloudbackup;

import android.content.Context;

import java.io.File;

public class BackupHeper {
    public static File getHomeDB(Context context) {
        return context.getDatabasePath("launcher.db");
    }
}
