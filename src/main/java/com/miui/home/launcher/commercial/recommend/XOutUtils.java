/*
 * Controls when recommended apps may appear. A cloud setting enables a protection window that ends
 * at a stored begin time.
 */
package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.util.Log;

import com.miui.home.launcher.commercial.cloudSettings.CloudSettingsController;
import com.miui.home.launcher.common.PreferenceUtils;

public class XOutUtils {
    public static boolean canRecommendSwitchShow(Context context) {
        boolean canRecommendScreenShow;
        if (CloudSettingsController.getInstance().getCloudSettingsInfo().isShowXOut()) {
            // With X-out on, recommendations stay hidden until the stored begin time passes. A
            // begin time never stored defaults to 0, which lets them show at once.
            canRecommendScreenShow = System.currentTimeMillis() > getRecommendAppsBeginDisplayTime(context);
            Log.d("Launcher.XOutUtils", "canRecommendScreenShow=" + canRecommendScreenShow);
        } else {
            canRecommendScreenShow = true;
            Log.d("Launcher.XOutUtils", "canRecommendScreenShow, isShowXout=false");
        }
        return canRecommendScreenShow;
    }

    private static long getRecommendAppsBeginDisplayTime(Context context) {
        return PreferenceUtils.getLong(context, "recommend_begin_display_time", 0);
    }

    public static void updateRecommendAppsBeginDisplayTime(Context context) {
        // For example, a protection of 86400000 ms saved at time T hides recommendations until T +
        // 86400000.
        PreferenceUtils.putLong(context, "recommend_begin_display_time", System.currentTimeMillis() + CloudSettingsController.getInstance().getCloudSettingsInfo().getXOutProtectionInMillis());
    }
}
