/*
 * Looks up a dimension resource by name in the context's own package and returns 0 instead of
 * throwing when no such resource exists.
 */
package com.miui.home.launcher.util;

import android.content.Context;

public class DimenUtils1X {
    public static int getDimensionPixelSize(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        // Size rounds and keeps any non-zero value at least one pixel; the offset variant below
        // truncates.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelOffset(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
        return id == 0 ? 0 : context.getResources().getDimensionPixelOffset(id);
    }
}
