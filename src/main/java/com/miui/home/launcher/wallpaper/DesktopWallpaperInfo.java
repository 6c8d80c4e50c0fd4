/*
 * Value holder for wallpaper-derived display settings: a general color mode, separate color modes
 * for the status bar and the search bar, and whether the wallpaper scrolls. It has no setters, so
 * values are fixed at construction.
 */
package com.miui.home.launcher.wallpaper;

class DesktopWallpaperInfo {
    private int mColorMode;
    private boolean mScrollable;
    private int mSearchBarColorMode;
    private int mStatusBarColorMode;

    /**
     * The parameter order differs from the field order, with the status bar mode coming before the
     * search bar mode, so callers must pass them in that sequence.
     */
    DesktopWallpaperInfo(int colorMode, int statusBarColorMode, int searchBarColorMode, boolean scrollable) {
        this.mColorMode = colorMode;
        this.mStatusBarColorMode = statusBarColorMode;
        this.mSearchBarColorMode = searchBarColorMode;
        this.mScrollable = scrollable;
    }

    int getColorMode() {
        return this.mColorMode;
    }

    int getSearchBarColorMode() {
        return this.mSearchBarColorMode;
    }

    int getStatusBarColorMode() {
        return this.mStatusBarColorMode;
    }

    boolean isScrollable() {
        return this.mScrollable;
    }

    /**
     * Builds a single-line debug string of all four fields, e.g.
     * DesktopWallpaperInfo{mColorMode=1, mStatusBarColorMode=0, mSearchBarColorMode=0,
     * mScrollable=true}.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("DesktopWallpaperInfo{mColorMode=");
        stringBuilder.append(this.mColorMode);
        stringBuilder.append(", mStatusBarColorMode=");
        stringBuilder.append(this.mStatusBarColorMode);
        stringBuilder.append(", mSearchBarColorMode=");
        stringBuilder.append(this.mSearchBarColorMode);
        stringBuilder.append(", mScrollable=");
        stringBuilder.append(this.mScrollable);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
