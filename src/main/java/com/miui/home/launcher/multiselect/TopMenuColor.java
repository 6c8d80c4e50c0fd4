/*
 * Holds a light and a dark color for a menu icon and for its label, and picks which pair is
 * current from the wallpaper. Both constructors turn color resource ids into color values through
 * the application's resources, then set the current colors at once. Later calls to
 * onWallpaperColorChanged pick again. A light wallpaper selects the dark colors, and any other
 * wallpaper selects the light ones.
 */
package com.miui.home.launcher.multiselect;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.WallpaperUtils;

public class TopMenuColor implements WallpaperUtils.WallpaperColorChangedListener {
    private int mCurrentImageViewColor;
    private int mCurrentTextViewColor;
    private final int mImageViewDarkColor;
    private final int mImageViewLightColor;
    private final int mTextViewDarkColor;
    private final int mTextViewLightColor;

    /**
     * Uses one light and dark pair for both the icon and the label, so the two current colors are
     * always equal.
     */
    public TopMenuColor(int imageViewAndTextViewLightColorResId, int imageViewAndTextViewDarkColorResId) {
        this.mTextViewLightColor = getColorByResId(imageViewAndTextViewLightColorResId);
        this.mImageViewLightColor = this.mTextViewLightColor;
        this.mTextViewDarkColor = getColorByResId(imageViewAndTextViewDarkColorResId);
        this.mImageViewDarkColor = this.mTextViewDarkColor;
        // Sets the current colors while the object is built, so the getters return a real color
        // before any wallpaper change arrives.
        onWallpaperColorChanged();
    }

    public TopMenuColor(int imageViewLightColorResId, int imageViewDarkColorResId, int textViewLightColorResId, int textViewDarkColorResId) {
        this.mImageViewLightColor = getColorByResId(imageViewLightColorResId);
        this.mImageViewDarkColor = getColorByResId(imageViewDarkColorResId);
        this.mTextViewLightColor = getColorByResId(textViewLightColorResId);
        this.mTextViewDarkColor = getColorByResId(textViewDarkColorResId);
        onWallpaperColorChanged();
    }

    private static int getColorByResId(int id) {
        return Application.getInstance().getResources().getColor(id);
    }

    public int getImageViewColor() {
        return this.mCurrentImageViewColor;
    }

    public int getTextViewColor() {
        return this.mCurrentTextViewColor;
    }

    /**
     * Text and image are switched on the same light-wallpaper test, so they move together from the
     * light to the dark set.
     */
    public void onWallpaperColorChanged() {
        int i;
        this.mCurrentTextViewColor = WallpaperUtils.hasAppliedLightWallpaper() ? this.mTextViewDarkColor : this.mTextViewLightColor;
        if (WallpaperUtils.hasAppliedLightWallpaper()) {
            i = this.mImageViewDarkColor;
        } else {
            i = this.mImageViewLightColor;
        }
        this.mCurrentImageViewColor = i;
    }
}
