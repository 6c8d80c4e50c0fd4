/*
 * Static pass-throughs to miui.app.ToggleManager for reading, drawing and flipping a toggle by id,
 * and for setting its change listener.
 */
package com.miui.launcher.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import miui.app.ToggleManager;

public class ToggleManagerUtils {
    public static boolean getStatus(int id) {
        return ToggleManager.getStatus(id);
    }

    public static Drawable getImageDrawable(int id, Context context) {
        return ToggleManager.getImageDrawable(id, context);
    }

    public static void initDrawable(int id, Drawable drawable) {
        ToggleManager.initDrawable(id, drawable);
    }

    public static void toggle(int id) {
        ToggleManager.toggle(id);
    }

    public static void setOnToggleChangedListener(ToggleManager.OnToggleChangedListener listener) {
        ToggleManager.setOnToggleChangedListener(listener);
    }
}
