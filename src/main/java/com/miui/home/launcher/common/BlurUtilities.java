/*
 * Applies system-specific view blur through reflection on View methods that only some builds
 * provide. isBlurSupported probes once for setMiBackgroundBlurMode and caches the answer. Every
 * setter goes through call, which does nothing when the probe failed, so callers can use these
 * helpers on any device. Container and element blur differ in the mode method they set and in how
 * many blend colors they add.
 */
package com.miui.home.launcher.common;

import android.view.View;

import com.miui.launcher.utils.ReflectUtils;

public class BlurUtilities {
    /**
     * null means not probed yet; after the first check it holds the cached answer.
     */
    private static Boolean sBlurSupported;

    public static boolean isBlurSupported() {
        if (sBlurSupported == null) {
            try {
                // Only this one method is probed; the other method names are invoked based on this
                // single check.
                View.class.getMethod("setMiBackgroundBlurMode", int.class);
                sBlurSupported = true;
            } catch (NoSuchMethodException e) {
                sBlurSupported = false;
            }
        }
        return sBlurSupported;
    }

    private static void call(View view, String name, Class<?>[] types, Object[] args) {
        if (isBlurSupported()) {
            // The invocation goes through ReflectUtils with a void return type, and the call is
            // skipped entirely when the probe failed.
            ReflectUtils.invokeObject(View.class, view, name, Void.TYPE, types, args);
        }
    }

    public static void setContainerBlur(View view, int mode, boolean passWindowBlur, int radius, int color1, int blendMode1, int color2, int blendMode2) {
        // Order: blur mode, radius, window pass-through, then the blend colors are cleared before
        // the two given color and blend-mode pairs are added.
        call(view, "setMiBackgroundBlurMode", new Class[]{int.class}, new Object[]{mode});
        call(view, "setMiBackgroundBlurRadius", new Class[]{int.class}, new Object[]{radius});
        call(view, "setPassWindowBlurEnabled", new Class[]{boolean.class}, new Object[]{passWindowBlur});
        call(view, "clearMiBackgroundBlendColor", new Class[0], new Object[0]);
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color1, blendMode1});
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color2, blendMode2});
    }

    /**
     * cornerRadius is passed to setMiBackgroundBlurRadius. Four color and blend-mode pairs are
     * added after the mode, radius and pass-through settings.
     */
    public static void setElementBlur(View view, int mode, int cornerRadius, boolean passWindowBlur, int color1, int blendMode1, int color2, int blendMode2, int color3, int blendMode3, int color4, int blendMode4) {
        call(view, "setMiViewBlurMode", new Class[]{int.class}, new Object[]{mode});
        call(view, "setMiBackgroundBlurRadius", new Class[]{int.class}, new Object[]{cornerRadius});
        call(view, "setPassWindowBlurEnabled", new Class[]{boolean.class}, new Object[]{passWindowBlur});
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color1, blendMode1});
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color2, blendMode2});
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color3, blendMode3});
        call(view, "addMiBackgroundBlendColor", new Class[]{int.class, int.class}, new Object[]{color4, blendMode4});
    }

    public static void disableMiBackgroundContainBelow(View view, boolean disable) {
        call(view, "disableMiBackgroundContainBelow", new Class[]{boolean.class}, new Object[]{disable});
    }

    public static void clearAllBlur(View view) {
        // Sets both background and view blur modes to 0 and clears the blend colors. Radius and
        // window pass-through are left as they were.
        call(view, "setMiBackgroundBlurMode", new Class[]{int.class}, new Object[]{0});
        call(view, "setMiViewBlurMode", new Class[]{int.class}, new Object[]{0});
        call(view, "clearMiBackgroundBlendColor", new Class[0], new Object[0]);
    }
}
