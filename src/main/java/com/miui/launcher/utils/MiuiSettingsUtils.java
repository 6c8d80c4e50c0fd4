package com.miui.launcher.utils;

import android.content.ContentResolver;
import android.provider.Settings;

public class MiuiSettingsUtils {
    public static String getStringFromSystem(ContentResolver resolver, String key) {
        return Settings.System.getString(resolver, key);
    }

    public static boolean putStringToSystem(ContentResolver resolver, String key, String value) {
        return Settings.System.putString(resolver, key, value);
    }
}
