/*
 * Type-checked accessors for the maml AnimatingDrawable. Each one tests instanceof first and
 * returns a fallback for any other drawable, including null: null from the drawable getters, false
 * from the flags, and the caller's index from getAnimationIndex.
 * LayerAdaptiveIconDrawable.createLayer calls these to decide which kind of layer to build.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.drawable.Drawable;

import com.miui.maml.AnimatingDrawable;

class AnimatingDrawableCompat {
    static int getAnimationIndex(Drawable drawable, int i) {
        // For example, a plain BitmapDrawable passed with i = 2 returns 2, while an
        // AnimatingDrawable returns its own getAnimIndex value.
        return drawable instanceof AnimatingDrawable ? ((AnimatingDrawable) drawable).getAnimIndex() : i;
    }

    static Drawable getFancyDrawable(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).getFancyDrawable();
        }
        return null;
    }

    static Drawable getQuietDrawable(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).getQuietDrawable();
        }
        return null;
    }

    static Drawable getStartDrawable(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).getStartDrawable();
        }
        return null;
    }

    static boolean isInstance(Drawable drawable) {
        return drawable instanceof AnimatingDrawable;
    }

    static boolean isOnlyFancyWork(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).isOnlyFancyWork();
        }
        return false;
    }

    static boolean isOnlyQuietWork(Drawable drawable) {
        if (drawable instanceof AnimatingDrawable) {
            return ((AnimatingDrawable) drawable).isOnlyQuietWork();
        }
        return false;
    }
}
