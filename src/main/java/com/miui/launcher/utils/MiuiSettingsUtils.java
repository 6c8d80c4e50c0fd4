/*
 * Reads and writes the platform Settings tables, storing booleans as ints and reaching cloud data
 * by reflection. Boolean helpers write 1 or 0 and read any nonzero value as true, so a stored 2
 * reads as true. A missing key returns the given default.
 */
package com.miui.launcher.utils;

import android.content.ContentResolver;
import android.os.UserHandle;
import android.provider.Settings;

public class MiuiSettingsUtils {
    public static boolean getBooleanFromSystem(ContentResolver resolver, String key, boolean def) {
        return Settings.System.getInt(resolver, key, def ? 1 : 0) != 0;
    }

    public static void putBooleanToSystem(ContentResolver resolver, String key, boolean value) {
        Settings.System.putInt(resolver, key, value ? 1 : 0);
    }

    public static int getIntFromSystem(ContentResolver resolver, String key, int def) {
        return Settings.System.getInt(resolver, key, def);
    }

    public static String getStringFromSystem(ContentResolver resolver, String key) {
        return Settings.System.getString(resolver, key);
    }

    public static void putStringToSystem(ContentResolver resolver, String key, String value) {
        Settings.System.putString(resolver, key, value);
    }

    public static boolean getBooleanFromCurrentUser(ContentResolver resolver, String key, boolean def) {
        // Reads the table of the current foreground user rather than the caller's own user.
        return Settings.System.getIntForUser(resolver, key, def ? 1 : 0, UserHandle.USER_CURRENT) != 0;
    }

    public static boolean getSecureBoolean(ContentResolver resolver, String key, boolean def) {
        return Settings.Secure.getInt(resolver, key, def ? 1 : 0) != 0;
    }

    /**
     * Cloud-pushed data lives in the vendor settings framework; without it the default is given.
     */
    public static String getCloudDataString(ContentResolver resolver, String module, String key, String def) {
        try {
            Class<?> cloudData = Class.forName("android.provider.MiuiSettings$SettingsCloudData");
            // callStaticMethod returns null when the method is missing or throws; that null, like
            // a null stored value, becomes def.
            String value = ReflectUtils.callStaticMethod(cloudData, String.class, "getCloudDataString",
                    new Class[]{ContentResolver.class, String.class, String.class, String.class},
                    new Object[]{resolver, module, key, def});
            return value == null ? def : value;
        } catch (ClassNotFoundException e) {
            // Platforms without the class also return def.
            return def;
        }
    }

    public static android.net.Uri getCloudDataNotifyUri() {
        try {
            // Returns null when the class or its method is absent, so the caller may get no URI to
            // observe.
            return ReflectUtils.callStaticMethod(Class.forName("android.provider.MiuiSettings$SettingsCloudData"), android.net.Uri.class, "getCloudDataNotifyUri", new Class[0], new Object[0]);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
