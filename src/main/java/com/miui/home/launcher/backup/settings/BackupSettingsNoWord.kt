/*
 * Backs up and restores the boolean system setting miui_home_no_word_model. Reading it gives false
 * when the setting is not present.
 */
package com.miui.home.launcher.backup.settings

import android.provider.MiuiSettings
import com.miui.home.launcher.Application
import com.miui.home.launcher.util.noword.isNoWordAvailable
import com.miui.launcher.utils.MiuiSettingsUtils

class BackupSettingsNoWord : BackupSettingsBase.BackupSettingsBaseBoolean("miui_home_no_word_model") {

    override fun getSettingsValue(): Boolean {
        return MiuiSettings.System.getBoolean(Application.getInstance().contentResolver, "miui_home_no_word_model", false)
    }

    override fun putSettingsValue(value: Boolean?) {
        // When the no-word mode is not available, a restore does nothing at all. A null value is
        // also ignored, so the setting stays unchanged.
        if (!isNoWordAvailable) return
        value?.let {
            MiuiSettingsUtils.putBooleanToSystem(Application.getInstance().contentResolver, "miui_home_no_word_model", value)
        }
    }
}
