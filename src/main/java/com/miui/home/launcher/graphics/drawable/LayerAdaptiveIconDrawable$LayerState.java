/*
 * Holds the background, foreground, badge and component name of a layered icon, so that
 * newDrawable can build another LayerAdaptiveIconDrawable from copies of the three drawables. The
 * component name is passed on as is, and the static getters return the stored drawables without
 * copying them.
 */
package com.miui.home.launcher.graphics.drawable;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

class LayerAdaptiveIconDrawable$LayerState extends Drawable.ConstantState {
    private final Drawable mBackground;
    private final Drawable mBadge;
    private final ComponentName mComponentName;
    private final Drawable mForeground;

    LayerAdaptiveIconDrawable$LayerState(Drawable background, Drawable foreground, Drawable badge, ComponentName componentName, Object unused) {
        this.mBackground = background;
        this.mForeground = foreground;
        this.mBadge = badge;
        this.mComponentName = componentName;
    }

    static Drawable getBackgroundDrawable(LayerAdaptiveIconDrawable$LayerState state) {
        return state.mBackground;
    }

    static Drawable getForegroundDrawable(LayerAdaptiveIconDrawable$LayerState state) {
        return state.mForeground;
    }

    private static Drawable copy(Drawable drawable) {
        // A null drawable, or one without a constant state, is passed through unchanged, so that
        // instance ends up shared by both icons.
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable();
    }

    @Override
    public Drawable newDrawable() {
        return new LayerAdaptiveIconDrawable(copy(this.mBackground), copy(this.mForeground), copy(this.mBadge), this.mComponentName);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
