/*
 * Keeps a private preferences set of package names; each name is stored once, and empty names are
 * ignored.
 */
package com.miui.home.launcher.IronSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.miui.home.launcher.Application;

import java.util.HashSet;
import java.util.Set;

public class IronSourceManager {
    private static final String PREF_NAME = "iron_source_pre_install";
    private static final String KEY_PACKAGES = "pre_install_packages";

    public static void addPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        SharedPreferences prefs = Application.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Copied because the set that getStringSet returns must not be modified; a write happens
        // only when the name is new.
        Set<String> packages = new HashSet<>(prefs.getStringSet(KEY_PACKAGES, new HashSet<>()));
        if (packages.add(packageName)) {
            prefs.edit().putStringSet(KEY_PACKAGES, packages).apply();
        }
    }
}
