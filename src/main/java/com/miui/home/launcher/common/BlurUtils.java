/*
 * Drives a window's blur-behind radius from a 0 to 1 ratio, either at once or through one shared
 * ValueAnimator, and remembers the last ratio applied. fastBlur cancels any running animation
 * before animating from the remembered ratio, so a folder closed mid-open blurs back from wherever
 * it had reached. restoreBlurRatioAfterAndroidS reapplies the remembered ratio on Android S and
 * later.
 */
package com.miui.home.launcher.common;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

public class BlurUtils {
    public static final long DEFAULT_BLUR_ANIM_DURATION = 200;
    public static final long LONG_BLUR_ANIM_DURATION = 300;
    private static final int MAX_BLUR_RADIUS = 100;
    private static ValueAnimator sBlurAnimator;
    private static float sBlurRatio;

    public static void fastBlur(float ratio, Window window, boolean withAnim, long duration) {
        // Only one blur animation runs at a time; a new request stops the old one where it is.
        if (sBlurAnimator != null) {
            sBlurAnimator.cancel();
            sBlurAnimator = null;
        }
        if (!withAnim) {
            setBlurRatio(window, ratio);
            return;
        }
        // The animation starts from the last applied ratio, which setBlurRatio updates on every
        // frame.
        sBlurAnimator = ValueAnimator.ofFloat(sBlurRatio, ratio);
        sBlurAnimator.setDuration(duration);
        sBlurAnimator.addUpdateListener(animation -> setBlurRatio(window, ((Float) animation.getAnimatedValue()).floatValue()));
        sBlurAnimator.start();
    }

    private static void setBlurRatio(Window window, float ratio) {
        sBlurRatio = ratio;
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The radius is the ratio times 100, truncated: 0.5 gives 50, and 0.004 gives 0 while the
        // flag below is still set because the ratio is above zero.
        attributes.setBlurBehindRadius((int) (ratio * MAX_BLUR_RADIUS));
        // FLAG_BLUR_BEHIND is on for any positive ratio and cleared only at 0 or below.
        if (ratio > 0) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        } else {
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        }
        window.setAttributes(attributes);
    }

    // the home screen blurs behind an opening folder and clears as it closes
    public static void fastBlurWhenOpenOrCloseFolder(com.miui.home.launcher.Launcher launcher, boolean open) {
        fastBlur(open ? 1.0f : 0.0f, launcher.getWindow(), true, DEFAULT_BLUR_ANIM_DURATION);
    }

    public static void restoreBlurRatioAfterAndroidS(Window window) {
        if (Utilities.ATLEAST_S) {
            setBlurRatio(window, sBlurRatio);
        }
    }
}
