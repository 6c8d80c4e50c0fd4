/*
 * Caches the theme's adaptive icon mask, read by reflection from IconCustomizer, and decides which
 * corner radius launch and back-home animations should use. initDataPathFroClipIcon must run
 * first. It fetches the mask path string, parses it into a Path, and reads the corner radius and
 * the clip width and height, turning the last two from percent into 0-1 fractions. Any exception
 * marks adaptive icons unsupported and zeroes the radius and sizes. useCornerRadiusEstimate
 * combines these flags with device and drawable checks, and getCornerRadiusEstimate uses its
 * answer to pick the cached radius or the target's own.
 */
package com.miui.home.launcher;

import android.graphics.Path;

import androidx.core.graphics.PathParser;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.views.FloatingIconView;
import com.miui.launcher.utils.ReflectUtils;

import java.lang.reflect.Method;

import miui.content.res.IconCustomizer;

/**
 * Adaptive icon path data util, used for reflect {@link miui.content.res.IconCustomizer}
 */
public class PathDataIconUtil {
    // is resource support adaptive icon.
    private static boolean sIsSupportThemeAdaptiveIcon;
    // Adaptive icon clip path data
    private static String sPathDataForClipIcon;
    // Adaptive icon clip path from data util.
    private static Path sPathFromPathDataForClipIcon;
    // icon corner radius recommended in {@link miui.content.res.IconCustomizer}
    private static float sIconClipCornerRadius = -1f;
    // icon clip path data in {@link miui.content.res.IconCustomizer}
    private static float sPathDataWidthPercent;//0-1
    private static float sPathDataHeightPercent;//0-1
    // is default icon clip path a rect.
    private static boolean sIsIconClipPathDataARect;

    // Reflective operation method
    private static Method sIconClipWidthMethod;
    private static Method sIconClipHeightMethod;
    private static Method sIconClipCornerRadiusMethod;
    private static Method sPathDataForClipIconMethod;

    /**
     * get icon corner radius estimate for the given target
     */
    public static float getCornerRadiusEstimate(LaunchAppAndBackHomeAnimTarget iconView) {
        // Uses the cached theme radius only when useCornerRadiusEstimate agrees; otherwise it uses
        // the target's own icon radius.
        return useCornerRadiusEstimate(iconView) ? getIconCornerRadiusEstimate() : iconView.getIconRadius();
    }

    /**
     * recommended icon corner radius estimate
     */
    public static float getIconCornerRadiusEstimate() {
        // Returns -1 before initialization and 0 after a failed one.
        return sIconClipCornerRadius;
    }

    public static String getPathDataForClipIcon() {
        return sPathDataForClipIcon;
    }

    public static float getPathDataHeightPercent() {
        return sPathDataHeightPercent;
    }

    public static float getPathDataWidthPercent() {
        return sPathDataWidthPercent;
    }

    public static Path getPathFromPathDataForClipIcon() {
        return sPathFromPathDataForClipIcon;
    }

    public static void initDataPathFroClipIcon() {
        try {
            if (sPathDataForClipIconMethod == null) {
                // Method handles are looked up once and kept in static fields, so later calls only
                // invoke them again.
                sPathDataForClipIconMethod = ReflectUtils.getMethod(IconCustomizer.class, "getConfigIconMaskValue", ReflectUtils.getMethodSignature(String.class), new Class[0]);
            }
            // Each call creates a fresh IconCustomizer through its no-argument constructor, and
            // every reflective call below runs on that instance.
            Object instance = IconCustomizer.class.newInstance();

            sPathDataForClipIcon = (String) sPathDataForClipIconMethod.invoke(instance);
            // A null or empty mask returns here. The support flag, radius and sizes keep their
            // previous values, which on a first run are false, -1 and 0.
            if (sPathDataForClipIcon == null || sPathDataForClipIcon.isEmpty()) {
                return;
            }
            sPathFromPathDataForClipIcon = PathParser.createPathFromPathData(getPathDataForClipIcon());

            if (sIconClipCornerRadiusMethod == null) {
                sIconClipCornerRadiusMethod = ReflectUtils.getMethod(IconCustomizer.class, "getIconClipCornerRadius",
                        ReflectUtils.getMethodSignature(float.class), new Class[0]);
            }
            if (sIconClipWidthMethod == null) {
                sIconClipWidthMethod = ReflectUtils.getMethod(IconCustomizer.class, "getIconClipWidth", ReflectUtils.getMethodSignature(float.class), new Class[0]);
            }
            if (sIconClipHeightMethod == null) {
                sIconClipHeightMethod = ReflectUtils.getMethod(IconCustomizer.class, "getIconClipHeight", ReflectUtils.getMethodSignature(float.class), new Class[0]);
            }

            sPathDataForClipIcon = (String) sPathDataForClipIconMethod.invoke(instance);
            sIconClipCornerRadius = (Float) sIconClipCornerRadiusMethod.invoke(instance);
            // The value arrives as a percent, e.g. a width of 80 becomes 0.8.
            sPathDataWidthPercent = (Float) sIconClipWidthMethod.invoke(instance) / 100f;
            sPathDataHeightPercent = (Float) sIconClipHeightMethod.invoke(instance) / 100f;
            // Holds only with a non-negative radius and both fractions in (0, 1]. For example,
            // radius 20 with 0.8 by 0.8 qualifies, while a radius of -1 or a width of 0 does not.
            sIsIconClipPathDataARect = sIconClipCornerRadius >= 0 && sPathDataWidthPercent > 0 && sPathDataHeightPercent > 0 && sPathDataWidthPercent <= 1 && sPathDataHeightPercent <= 1;

            sIsSupportThemeAdaptiveIcon = true;
        } catch (Exception e) {
            sIsSupportThemeAdaptiveIcon = false;
            sPathDataForClipIcon = null;
            sIconClipCornerRadius = 0;
            sPathDataWidthPercent = 0;
            sPathDataHeightPercent = 0;
            sIsIconClipPathDataARect = false;
        }
    }

    public static boolean isIconClipPathDataARect() {
        return sIsIconClipPathDataARect;
    }

    public static boolean isSupportThemeAdaptiveIcon() {
        return sIsSupportThemeAdaptiveIcon;
    }

    /**
     * whether the estimated corner radius should be used for the given target
     */
    public static boolean useCornerRadiusEstimate(LaunchAppAndBackHomeAnimTarget iconView) {
        // All four checks must pass: DeviceConfig.isDefaultIcon is false, FloatingIconView treats
        // the target's drawable as adaptive, the mask is a valid rect, and initialization
        // succeeded.
        return !DeviceConfig.isDefaultIcon() && FloatingIconView.isUseAdaptiveIcon(iconView.getContentDrawable()) && isIconClipPathDataARect() && isSupportThemeAdaptiveIcon();
    }
}
