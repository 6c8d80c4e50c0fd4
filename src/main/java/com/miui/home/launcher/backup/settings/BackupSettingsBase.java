/*
 * Defines the backup and restore flow for one setting: subclasses say how the live setting is read
 * and written, and the nested String and Boolean bases keep the backup copy in BackupSettingHelper
 * under the same key. backup copies live to backup and restore copies backup to live, each
 * skipping and logging when its source value is null.
 */
package com.miui.home.launcher.backup.settings;

import android.util.Log;

import com.miui.home.launcher.backup.BackupSettingHelper;

public abstract class BackupSettingsBase<T> {
    /**
     * Key of the backup entry; the subclasses shown pass the setting's own name here as well.
     */
    final String mKey;

    public abstract T getBackupValue();

    abstract T getSettingsValue();

    public abstract void putBackupValue(T value);

    abstract void putSettingsValue(T value);

    BackupSettingsBase(String key) {
        this.mKey = key;
    }

    boolean isBackupContains() {
        return BackupSettingHelper.getInstance().contains(this.mKey);
    }

    public void backup() {
        Object settingsValue = getSettingsValue();
        // A null live value writes nothing, so any earlier backup entry for this key is kept.
        if (settingsValue != null) {
            putBackupValue((T) settingsValue);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("backup setting success:");
            stringBuilder.append(this.mKey);
            stringBuilder.append(":");
            stringBuilder.append(settingsValue);
            Log.d("Launcher.Backup", stringBuilder.toString());
            return;
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("backup setting failed for null:");
        stringBuilder2.append(this.mKey);
        Log.d("Launcher.Backup", stringBuilder2.toString());
    }

    public void restore() {
        Object backupValue = getBackupValue();
        // A null backup writes nothing, so the live setting keeps its current value.
        if (backupValue != null) {
            putSettingsValue((T) backupValue);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("restore setting success:");
            stringBuilder.append(this.mKey);
            stringBuilder.append(":");
            stringBuilder.append(backupValue);
            Log.d("Launcher.Backup", stringBuilder.toString());
            return;
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("restore setting failed for null:");
        stringBuilder2.append(this.mKey);
        Log.d("Launcher.Backup", stringBuilder2.toString());
    }
    public static abstract class BackupSettingsBaseString extends BackupSettingsBase<String> {
        BackupSettingsBaseString(String key) {
            super(key);
        }

        @Override
        public String getBackupValue() {
            return BackupSettingHelper.getInstance().getString(this.mKey);
        }

        @Override
        public void putBackupValue(String value) {
            BackupSettingHelper.getInstance().putString(this.mKey, value);
        }
    }

    public static abstract class BackupSettingsBaseBoolean extends BackupSettingsBase<Boolean> {
        BackupSettingsBaseBoolean(String key) {
            super(key);
        }

        @Override
        public Boolean getBackupValue() {
            // The contains check turns a missing entry into null so restore skips it, instead of
            // writing whatever getBoolean yields for an absent key.
            if (isBackupContains()) {
                return Boolean.valueOf(BackupSettingHelper.getInstance().getBoolean(this.mKey));
            }
            return null;
        }

        @Override
        public void putBackupValue(Boolean value) {
            // Unboxes without a null check; backup only calls it with a non-null value.
            BackupSettingHelper.getInstance().putBoolean(this.mKey, value.booleanValue());
        }
    }
}
