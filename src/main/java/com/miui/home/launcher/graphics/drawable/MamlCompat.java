/*
 * On resume, starts a drawable's animation when it is Animatable and leaves other drawables alone.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class MamlCompat {
    public static void onResume(Drawable drawable) {
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
