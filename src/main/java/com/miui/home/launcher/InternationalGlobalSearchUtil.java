/*
 * Starts the search app's global-search activity for the content page and reports whether it
 * launched.
 */
package com.miui.home.launcher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.miui.home.launcher.common.Utilities;

public class InternationalGlobalSearchUtil {
    private static final String TAG = "InternationalGlobalSearchUtil";

    // the content centre is the quick search box's content page, opened by a slide up on home
    public static boolean openContentCenterBySlideUp(Launcher launcher) {
        Intent intent = new Intent("android.search.action.GLOBAL_SEARCH");
        intent.setPackage("com.android.quicksearchbox");
        // CLEAR_TASK only takes effect together with NEW_TASK, so the search task starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "home_up_content");
        try {
            launcher.startActivity(intent, Utilities.getGlobalSearchActivityLaunchOptionsAsBundle(launcher));
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "content center not found", e);
            return false;
        }
    }
}
