/*
 * Static helpers that record three analytics events by name. Only the tutorial event attaches a
 * parameter map.
 */
package com.miui.home.recents.settings;

import com.miui.home.launcher.common.OneTrackInterfaceUtils;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtils {
    public static void trackClickLearnBtnEvent() {
        OneTrackInterfaceUtils.trackEvent("click_learn_button");
    }

    public static void trackClickSingleTurorialEvent(String type) {
        // A fresh map on each call, holding one entry keyed "tutorial_type" with the caller's
        // value, which may be null.
        Map<String, Object> map = new HashMap<>();
        map.put("tutorial_type", type);
        OneTrackInterfaceUtils.trackEvent("fullscreen_settings_state", map);
    }

    public static void trackShowLearnGesturesDialogEvent() {
        OneTrackInterfaceUtils.trackEvent("show_learn_gestures_popup_window");
    }
}
