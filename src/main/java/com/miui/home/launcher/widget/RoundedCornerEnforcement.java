/*
 * Works out the corner radius to enforce on widgets. Both dimensions are resolved in pixels for
 * the given context, so a framework radius of 28 px against a launcher limit of 24 px gives 24.
 */
package com.miui.home.launcher.widget;

import android.content.Context;

import com.miui.home.R;

public class RoundedCornerEnforcement {
    // the system's widget corner radius, no larger than the launcher's limit
    public static float computeEnforcedRadius(Context context) {
        float systemRadius = context.getResources().getDimension(android.R.dimen.system_app_widget_background_radius);
        float maxRadius = context.getResources().getDimension(R.dimen.enforced_rounded_corner_max_radius);
        return Math.min(systemRadius, maxRadius);
    }
}
