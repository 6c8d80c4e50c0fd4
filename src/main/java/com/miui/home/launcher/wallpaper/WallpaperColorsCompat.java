/*
 * Copies the primary colour, as an ARGB int, and the hint flags out of a platform WallpaperColors
 * once, so later reads don't touch the platform object; dark-text support is tested as a single
 * hint bit.
 */
package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;

public class WallpaperColorsCompat {
    private final int mPrimaryColor;
    private final int mColorHints;

    public WallpaperColorsCompat(WallpaperColors colors) {
        this.mPrimaryColor = colors.getPrimaryColor().toArgb();
        this.mColorHints = colors.getColorHints();
    }

    public int getPrimaryColor() {
        return this.mPrimaryColor;
    }

    public boolean supportsDarkText() {
        return (this.mColorHints & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }
}
