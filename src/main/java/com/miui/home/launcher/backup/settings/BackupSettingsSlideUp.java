/*
 * Backs up and restores the slide-up gesture string, reading it through LauncherGestureController
 * and writing it back as the launcher_slideup_gesture system string.
 */
package com.miui.home.launcher.backup.settings;

import com.miui.home.launcher.Application;
import com.miui.home.settings.LauncherGestureController;

public class BackupSettingsSlideUp extends BackupSettingsBase.BackupSettingsBaseString {
    public BackupSettingsSlideUp() {
        super("launcher_slideup_gesture");
    }

    @Override
    public String getSettingsValue() {
        return LauncherGestureController.getSlideUpGesture(Application.getInstance());
    }

    @Override
    public void putSettingsValue(String value) {
        LauncherGestureController.putSystemString(Application.getInstance(), "launcher_slideup_gesture", value);
    }
}
