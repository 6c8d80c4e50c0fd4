/*
 * Backs up and restores the key_monochrome boolean from system settings through the boolean backup
 * base.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.launcher.utils.MiuiSettingsUtils;

public class BackupSettingsMonochromeEnable extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsMonochromeEnable() {
        super("key_monochrome");
    }

    @Override
    Boolean getSettingsValue() {
        // Defaults to false when unset, so backup never takes the null branch.
        return Boolean.valueOf(MiuiSettingsUtils.getBooleanFromSystem(Application.getInstance().getContentResolver(), "key_monochrome", false));
    }

    @Override
    void putSettingsValue(Boolean value) {
        MiuiSettingsUtils.putBooleanToSystem(Application.getInstance().getContentResolver(), "key_monochrome", value.booleanValue());
    }
}
