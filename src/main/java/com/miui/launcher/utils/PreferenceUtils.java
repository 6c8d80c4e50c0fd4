/*
 * Gives static typed reads and writes over one private SharedPreferences file named
 * launcher_sharedpreference. Each call looks the file up again through getContext. On API 24 and
 * above that returns a device-protected storage context, so the file lives in device-encrypted
 * storage and not in the app's default credential-protected area. Every write uses apply, which
 * updates the in-memory values at once and writes to disk in the background.
 */
package com.miui.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Set;

public class PreferenceUtils {

    public static final String APP_VERSION = "app_version";

    public static final String CURRENT_WALLPAPER_INFO = "currentWallpaperInfo";

    private static final String PREF_NAME = "launcher_sharedpreference";

    protected PreferenceUtils() {
    }

    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * The cut-off is API 24 (Build.VERSION_CODES.N); below it, the given context is used
     * unchanged. Values written on either side of that level live in different storage areas, even
     * though the file name is the same.
     */
    private static Context getContext(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.createDeviceProtectedStorageContext();
        }
        return context;
    }

    public static float getFloat(Context context, String key, float defValue) {
        return getSharedPreferences(context).getFloat(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    /**
     * MODE_PRIVATE limits the file to this app's user ID.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return getContext(context).getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        return getSharedPreferences(context).getStringSet(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String key, float value) {
        getSharedPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static void putStringSet(Context context, String key, Set<String> value) {
        getSharedPreferences(context).edit().putStringSet(key, value).apply();
    }

    /**
     * The contains check skips opening an editor and queuing an apply when the key is already
     * absent.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        if (sharedPreferences.contains(key)) {
            sharedPreferences.edit().remove(key).apply();
        }
    }
}
