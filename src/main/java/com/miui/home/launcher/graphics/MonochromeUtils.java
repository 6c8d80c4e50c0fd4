/*
 * Keeps the monochrome-icon settings in static fields for the whole process. init loads them from
 * system settings, and the setters overwrite them later. getMonochrome returns an adaptive icon's
 * monochrome layer only when both the platform check and the stored flag allow it. Until init
 * runs, the flag reads false and the colour 0.
 */
package com.miui.home.launcher.graphics;

import android.content.Context;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import com.miui.home.launcher.common.Utilities;
import com.miui.launcher.utils.MiuiSettingsUtils;
import com.miui.launcher.utils.ReflectUtils;

import miuix.os.Build;

public class MonochromeUtils {
    private static Context mContext;
    private static boolean sMonoEnable;
    private static int sCurrentColor;

    public static int getColor() {
        return sCurrentColor;
    }

    public static Drawable getMonochrome(AdaptiveIconDrawable adaptiveIconDrawable) {
        // Both checks must pass, or the result is null, so callers must handle a null drawable.
        if (isSupportMonochrome() && isMonoEnable()) {
            // The monochrome getter is looked up by name through ReflectUtils rather than called
            // directly.
            return (Drawable) ReflectUtils.invokeObject(adaptiveIconDrawable.getClass(), adaptiveIconDrawable, "getMonochrome", Drawable.class, new Class[0], new Object[0]);
        }
        return null;
    }

    public static void init(Context context) {
        mContext = context;
        sMonoEnable = MiuiSettingsUtils.getBooleanFromSystem(mContext.getContentResolver(), "key_monochrome", false);
        sCurrentColor = MiuiSettingsUtils.getIntFromSystem(mContext.getContentResolver(), "key_monochrome_color", 0);
    }

    public static boolean isMonoEnable() {
        return sMonoEnable;
    }

    public static boolean isSupportMonochrome() {
        // Both conditions must hold: Utilities.ATLEAST_T and the build flag
        // Build.IS_MMETMA_LAUNCHER.
        return Utilities.ATLEAST_T && Build.IS_MMETMA_LAUNCHER;
    }

    public static void setCurrentColor(int i) {
        sCurrentColor = i;
    }

    public static void setMonoEnable(boolean z) {
        sMonoEnable = z;
    }
}
