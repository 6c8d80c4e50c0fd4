// Stands in for com.mmetma.mods, a third-party mod layer's settings helper: values are read from Settings.System.
package com.mmetma;

import android.provider.Settings;

import com.miui.home.launcher.Application;

public class mods {
    public static int getInt(String key) {
        return getIntofSettings(key, 0);
    }

    public static int getIntofSettings(String key, int defaultValue) {
        return Settings.System.getInt(Application.getInstance().getContentResolver(), key, defaultValue);
    }
}
