/*
 * Whenever run, asks the drag layer to update the wallpaper offset, so that update can be passed
 * as a Runnable.
 */
package com.miui.home.launcher;

class WallpaperOffsetRunnable implements Runnable {
    final SuperDraglayer superDraglayer;

    WallpaperOffsetRunnable(SuperDraglayer superDraglayer) {
        this.superDraglayer = superDraglayer;
    }

    public void run() {
        this.superDraglayer.updateWallpaperOffset();
    }
}
