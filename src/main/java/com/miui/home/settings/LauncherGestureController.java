/*
 * Reads and writes launcher gesture choices as Settings.System strings. Every key passes through
 * formatKey, which currently returns it unchanged, so the key mapping lives in one place. The
 * slide-up gesture defaults to the feed when unset, while the pull-down gesture has no default.
 */
package com.miui.home.settings;

import android.content.Context;
import android.provider.Settings;

public class LauncherGestureController {
    private static final String SLIDE_UP_FEED = "slide_up_open_feed";
    private final Context mContext;

    public LauncherGestureController(Context context) {
        this.mContext = context;
    }

    public static String formatKey(String key) {
        return key;
    }

    public static String getSlideUpGesture(Context context) {
        String value = Settings.System.getString(context.getContentResolver(), formatKey("launcher_slideup_gesture"));
        // Treating a missing value as the feed makes a fresh device behave as if the feed gesture
        // were chosen.
        return value == null ? SLIDE_UP_FEED : value;
    }

    public static void putSystemString(Context context, String key, String value) {
        Settings.System.putString(context.getContentResolver(), formatKey(key), value);
    }

    public boolean isSupportSlideOpenHomeFeed() {
        // This uses the instance's stored context, so the result is only as current as the system
        // setting at the time of the call.
        return SLIDE_UP_FEED.equals(getSlideUpGesture(this.mContext));
    }

    public static String getPullDownGesture(Context context) {
        // This can return null when the key was never written; callers must handle that case.
        return Settings.System.getString(context.getContentResolver(), formatKey("launcher_pulldown_gesture"));
    }

    // the pull-down gesture was changed outside the home settings page
    public void refreshSettings() {
        com.miui.home.launcher.GlobalSearchUtil.init();
    }
}
