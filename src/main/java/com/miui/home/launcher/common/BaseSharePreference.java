/*
 * Thin boolean store over a named private SharedPreferences file, fetched from the application
 * context on every call.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.home.launcher.Application;

public class BaseSharePreference {
    private final String mName;

    public BaseSharePreference(String name) {
        this.mName = name;
    }

    private SharedPreferences getSharedPreferences() {
        return Application.getInstance().getSharedPreferences(this.mName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharedPreferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory value at once, so a following getBoolean sees it, while the
        // disk write happens asynchronously.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
