/*
 * Gives the icon width and height from dimension resources times a scale, rounded and cached. -1
 * marks an empty cache, which setScale and enableAndResetCache restore.
 */
package com.miui.home.launcher.common;

import android.content.Context;

import com.miui.home.R;

public class ScaleIconSizeProvider {
    private final Context mContext;
    private float mScale = 1.0f;
    private int mIconWidth = -1;
    private int mIconHeight = -1;

    public ScaleIconSizeProvider(Context context) {
        this.mContext = context;
        enableAndResetCache();
    }

    /**
     * The scale is left as it is; only the cached sizes are cleared, so resource changes are
     * picked up on the next get.
     */
    public void enableAndResetCache() {
        this.mIconWidth = -1;
        this.mIconHeight = -1;
    }

    public float getScale() {
        return this.mScale;
    }

    public void setScale(float scale) {
        this.mScale = scale;
        this.mIconWidth = -1;
        this.mIconHeight = -1;
    }

    public int getLauncherIconWidth() {
        if (this.mIconWidth < 0) {
            // For example, a 136 px resource at scale 0.9 gives 122.4, rounded to 122, which is
            // then kept until the cache is reset.
            this.mIconWidth = Math.round(this.mContext.getResources().getDimensionPixelSize(R.dimen.config_icon_width) * this.mScale);
        }
        return this.mIconWidth;
    }

    public int getLauncherIconHeight() {
        if (this.mIconHeight < 0) {
            this.mIconHeight = Math.round(this.mContext.getResources().getDimensionPixelSize(R.dimen.config_icon_height) * this.mScale);
        }
        return this.mIconHeight;
    }
}
