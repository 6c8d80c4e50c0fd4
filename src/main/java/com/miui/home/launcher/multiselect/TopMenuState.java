/*
 * Pairs a state name, used in log messages, with its TopMenuColor and forwards wallpaper changes
 * to that color. The Folme alpha is the icon color's alpha scaled to 0..1.
 */
package com.miui.home.launcher.multiselect;

import android.graphics.Color;

import com.miui.home.launcher.WallpaperUtils;

public class TopMenuState implements WallpaperUtils.WallpaperColorChangedListener {
    private String mStateName;
    private TopMenuColor mTopMenuColor;

    public TopMenuState(TopMenuColor topMenuColor, String text) {
        this.mStateName = text;
        this.mTopMenuColor = topMenuColor;
    }

    /**
     * For example, an alpha byte of 128 gives 128 / 255 ≈ 0.502.
     */
    public float getImageAlphaForFolmeAnim() {
        return ((float) Color.alpha(this.mTopMenuColor.getImageViewColor())) / 255.0f;
    }

    public String getStateName() {
        return this.mStateName;
    }

    public TopMenuColor getTopMenuColor() {
        return this.mTopMenuColor;
    }

    public void onWallpaperColorChanged() {
        this.mTopMenuColor.onWallpaperColorChanged();
    }
}
