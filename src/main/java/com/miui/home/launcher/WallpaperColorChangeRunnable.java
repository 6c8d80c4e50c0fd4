/*
 * Forwards a wallpaper color change to a child view, which must implement
 * WallpaperColorChangedListener or the cast throws ClassCastException.
 */
package com.miui.home.launcher;

import android.view.View;

class WallpaperColorChangeRunnable implements Runnable {
    final View child;
    final Workspace workspace;

    WallpaperColorChangeRunnable(Workspace _workspace, View view) {
        workspace = _workspace;
        child = view;
    }

    public void run() {
        ((WallpaperColorChangedListener) child).onWallpaperColorChanged();
    }
}
