/*
 * Reads and writes the button position as an integer in Settings.Global under "nav_button_pos".
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.provider.Settings;

public class NavigationUtils {
    public static int getNavigationPosition(Context context) {
        if (context == null) {
            // -1 is a sentinel that the preference's callback treats as "leave the boxes
            // unchanged".
            return -1;
        }
        // An unset value reads as 0, the center position.
        return Settings.Global.getInt(context.getContentResolver(), "nav_button_pos", 0);
    }

    public static void setNavigationPosition(Context context, int position) {
        // No null check here, unlike the getter. Writing Settings.Global needs the platform's
        // secure-settings write permission.
        Settings.Global.putInt(context.getContentResolver(), "nav_button_pos", position);
    }
}
