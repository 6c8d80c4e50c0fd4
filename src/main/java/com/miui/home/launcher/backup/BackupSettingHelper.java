/*
 * Backs up and restores a fixed set of launcher settings and keeps them as prefixed preference
 * entries. backupSettings and restoreSettings run each BackupSettingsBase in array order. The
 * accessors read and write keys under backup_setting_ through the application context.
 */
package com.miui.home.launcher.backup;

import android.content.Context;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.backup.settings.BackupHideAppList;
import com.miui.home.launcher.backup.settings.BackupSettingsBase;
import com.miui.home.launcher.backup.settings.BackupSettingsLockCells;
import com.miui.home.launcher.backup.settings.BackupSettingsMonochromeEnable;
import com.miui.home.launcher.backup.settings.BackupSettingsNoWord;
import com.miui.home.launcher.backup.settings.BackupSettingsSlideUp;
import com.miui.launcher.utils.PreferenceUtils;

public class BackupSettingHelper {
    private static final String PREFIX = "backup_setting_";
    private static BackupSettingHelper sInstance;
    private final BackupSettingsBase[] mSettings = {new BackupHideAppList(), new BackupSettingsLockCells(),
            new BackupSettingsMonochromeEnable(), new BackupSettingsNoWord(), new BackupSettingsSlideUp()};

    /**
     * Created on first use; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized BackupSettingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BackupSettingHelper();
        }
        return sInstance;
    }

    /**
     * Resolved on every call, so the helper holds no context of its own.
     */
    private Context getContext() {
        return Application.getInstance();
    }

    public void backupSettings() {
        for (BackupSettingsBase setting : mSettings) {
            setting.backup();
        }
    }

    public void restoreSettings() {
        for (BackupSettingsBase setting : mSettings) {
            setting.restore();
        }
    }

    public boolean contains(String key) {
        // Keys are prefixed, so "foo" is stored as backup_setting_foo.
        return PreferenceUtils.contains(getContext(), PREFIX + key);
    }

    public String getString(String key) {
        // An absent key reads as null here and as false in getBoolean, so use contains to tell a
        // stored false from a missing entry.
        return PreferenceUtils.getString(getContext(), PREFIX + key, null);
    }

    public void putString(String key, String value) {
        PreferenceUtils.putString(getContext(), PREFIX + key, value);
    }

    public boolean getBoolean(String key) {
        return PreferenceUtils.getBoolean(getContext(), PREFIX + key, false);
    }

    public void putBoolean(String key, boolean value) {
        PreferenceUtils.putBoolean(getContext(), PREFIX + key, value);
    }
}
