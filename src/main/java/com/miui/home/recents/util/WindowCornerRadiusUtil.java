/*
 * Gives corner radii in pixels. The system window radius is looked up once in the framework
 * resources and cached; the task card radius is read from this app's dimension on every call.
 */
package com.miui.home.recents.util;

import android.content.res.Resources;

import com.miui.home.R;
import com.miui.home.launcher.Application;

public class WindowCornerRadiusUtil {
    private static int sCornerRadius = -1;

    public static int getCornerRadius() {
        // -1 means not looked up yet. If the framework has no such dimen, 0 is cached so the
        // lookup is not repeated.
        if (sCornerRadius < 0) {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier("rounded_corner_radius", "dimen", "android");
            sCornerRadius = id != 0 ? resources.getDimensionPixelSize(id) : 0;
        }
        return sCornerRadius;
    }

    public static int getTaskViewCornerRadius() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.recents_task_view_rounded_corners_radius);
    }
}
