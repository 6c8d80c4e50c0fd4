package com.miui.home.recents.util;

import android.content.Context;
import android.provider.Settings;

public class Utilities {
    public static boolean isForceFSGNavBar(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    // Remembering the foreground small windows is a mode of the vendor freeform service, which this host lacks.
    public static boolean isUseRemberWindows() {
        return false;
    }
}
