/*
 * Backs up and restores the lock-screen-cells boolean from system settings through the boolean
 * backup base.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.launcher.utils.MiuiSettingsUtils;

public class BackupSettingsLockCells extends BackupSettingsBase.BackupSettingsBaseBoolean {
    public BackupSettingsLockCells() {
        super("miui_home_lock_screen_cells");
    }

    @Override
    public Boolean getSettingsValue() {
        // An unset value reads as false, so backup always has a non-null value to store.
        return Boolean.valueOf(MiuiSettingsUtils.getBooleanFromSystem(Application.getInstance().getContentResolver(), "miui_home_lock_screen_cells", false));
    }

    @Override
    public void putSettingsValue(Boolean value) {
        MiuiSettingsUtils.putBooleanToSystem(Application.getInstance().getContentResolver(), "miui_home_lock_screen_cells", value.booleanValue());
    }
}
