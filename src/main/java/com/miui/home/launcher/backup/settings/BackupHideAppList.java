/*
 * Backs up and restores the hidden-app list stored in secure settings, keeping the backup copy in
 * the string store the base class provides.
 */
package com.miui.home.launcher.backup.settings;

import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Application;

public class BackupHideAppList extends BackupSettingsBase.BackupSettingsBaseString {
    public BackupHideAppList() {
        super("miui_home_hide_app_list");
    }

    @Override
    public String getBackupValue() {
        String value = super.getBackupValue();
        // A missing backup becomes an empty string, so restore still writes the setting and clears
        // the list instead of skipping it.
        if (value == null) {
            Log.d("Launcher.Backup", " restore HideAppLists with empty");
            value = "";
        }
        return value;
    }

    @Override
    String getSettingsValue() {
        return Settings.Secure.getString(Application.getInstance().getContentResolver(), "miui_home_hide_app_list");
    }

    @Override
    void putSettingsValue(String value) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(" restore HideAppLists = ");
        stringBuilder.append(value);
        Log.d("Launcher.Backup", stringBuilder.toString());
        Settings.Secure.putString(Application.getInstance().getContentResolver(), "miui_home_hide_app_list", value);
    }
}
