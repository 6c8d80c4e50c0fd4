/*
 * Runnable that stores a wallpaper path and a Context and, when run, passes both to
 * ThemeUtils._lambda$tellThemeLockWallpaperPath$0, letting that work be posted to another thread.
 */
package com.miui.home.launcher.common;

import android.content.Context;

public final class ThemeUtilsTellThemeLockWallpaperPathRunnable implements Runnable {
    private final String path;
    private final Context context;

    public ThemeUtilsTellThemeLockWallpaperPathRunnable(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    @Override
    public final void run() {
        ThemeUtils._lambda$tellThemeLockWallpaperPath$0(this.path, this.context);
    }
}
