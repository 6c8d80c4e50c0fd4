/*
 * Preference store under the name "full_screen_settings" holding two guide flags, each with a
 * getter and a setter. A nested holder class creates the shared instance on first use of
 * getInstance.
 */
package com.miui.home.recents.settings;

import com.miui.home.launcher.common.BaseSharePreference;

public class NavigationBarTypeSP extends BaseSharePreference {

    private static class Holder {
        /**
         * Class initialization of the holder makes creation lazy and happens once, without
         * explicit locking.
         */
        private static NavigationBarTypeSP sInstance = new NavigationBarTypeSP();

        private Holder() {
        }
    }

    public NavigationBarTypeSP() {
        // Instances created directly with this constructor use the same store name.
        super("full_screen_settings");
    }

    public static NavigationBarTypeSP getInstance() {
        return Holder.sInstance;
    }

    public boolean isNeedShowGestureLineGuide() {
        // Defaults to true, so the guide counts as needed until false is stored.
        return getBoolean("need_show_gesture_line_guide", true);
    }

    public boolean isNeedShowNavGuide() {
        // Defaults to true as well; the two flags are stored independently.
        return getBoolean("need_show_navigation_guide", true);
    }

    public void setNeedShowGestureLineGuide(boolean isNeed) {
        putBoolean("need_show_gesture_line_guide", isNeed);
    }

    public void setNeedShowNavGuide(boolean isNeed) {
        putBoolean("need_show_navigation_guide", isNeed);
    }
}
