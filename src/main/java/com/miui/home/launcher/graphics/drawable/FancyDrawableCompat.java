/*
 * Keeps the FancyDrawable type in one place: it tests drawables for that type and passes a back
 * ratio only to FancyDrawable instances, leaving other drawables alone.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.miui.maml.FancyDrawable;

public class FancyDrawableCompat {
    public static boolean isInstance(Drawable drawable) {
        return drawable instanceof FancyDrawable;
    }

    static void draw(Drawable drawable, Canvas canvas, Rect bounds, Path path) {
        // The save and restore keep the path clip from reaching later drawing on the same canvas.
        int count = canvas.save();
        canvas.clipPath(path);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restoreToCount(count);
    }

    public static void updateRatio(Drawable drawable, float ratio) {
        if (drawable instanceof FancyDrawable) {
            ((FancyDrawable) drawable).setBackRatio(ratio);
        }
    }
}
