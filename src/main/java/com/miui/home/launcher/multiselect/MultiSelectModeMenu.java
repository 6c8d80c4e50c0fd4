/*
 * Shares one timing curve for the multi-select top menu's animation. It is a cubic Bézier from
 * (0,0) to (1,1) with control points (0.25, 0.1) and (0.25, 1.0).
 */
package com.miui.home.launcher.multiselect;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

public class MultiSelectModeMenu {
    public static final TimeInterpolator TOP_MENU_ANIM_INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
}
