/*
 * Extends the fold thumbnail background with an optional home icon layout drawable that follows
 * it. Setting that drawable, changing the alpha, or updating the color each recolor it. It gets
 * the light or the dark preview color, chosen by whether a light wallpaper is applied, and an
 * alpha taken from mBgAlpha.
 */
package com.miui.home.launcher.anim;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.WallpaperUtils;

public class DefaultScreenBgAnim extends FoldThumbnailBgAnim {
    private GradientDrawable mHomeIconLayoutBackgroundDrawable;

    public DefaultScreenBgAnim(View view) {
        super(view);
    }

    public void setmHomeIconLayoutBackgroundDrawable(GradientDrawable drawable) {
        this.mHomeIconLayoutBackgroundDrawable = drawable;
        updateHomeIconLayoutBackground();
    }

    @Override
    protected void setBgAlpha(float alpha) {
        super.setBgAlpha(alpha);
        updateHomeIconLayoutBackground();
    }

    @Override
    public void updateColor() {
        super.updateColor();
        updateHomeIconLayoutBackground();
    }

    private void updateHomeIconLayoutBackground() {
        // Until a drawable is set, these updates do nothing.
        if (this.mHomeIconLayoutBackgroundDrawable != null) {
            int color = this.mTargetView.getResources().getColor(WallpaperUtils.hasAppliedLightWallpaper() ? R.color.default_screen_preview_select_background_light : R.color.default_screen_preview_select_background);
            this.mHomeIconLayoutBackgroundDrawable.setColor(color);
            // Scales mBgAlpha to the 0–255 range and truncates it: 0.5 becomes 127.
            this.mHomeIconLayoutBackgroundDrawable.setAlpha((int) (255 * this.mBgAlpha));
        }
    }
}
