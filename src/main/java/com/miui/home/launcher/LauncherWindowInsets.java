/*
 * Holds the status bar size as a Point, width in x and height in y; getStatusBar returns that same
 * Point each time, so a change made by one caller is seen by all.
 */
package com.miui.home.launcher;

import android.graphics.Point;

public class LauncherWindowInsets {
    private final Point mStatusBar;

    public LauncherWindowInsets(int statusBarWidth, int statusBarHeight) {
        this.mStatusBar = new Point(statusBarWidth, statusBarHeight);
    }

    public Point getStatusBar() {
        return this.mStatusBar;
    }
}
