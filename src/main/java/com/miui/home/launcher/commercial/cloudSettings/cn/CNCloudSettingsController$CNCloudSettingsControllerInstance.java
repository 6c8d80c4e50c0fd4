/*
 * Holds one CNCloudSettingsController, built when this class initializes; _access$000 always
 * returns that instance.
 */
package com.miui.home.launcher.commercial.cloudSettings.cn;

class CNCloudSettingsController$CNCloudSettingsControllerInstance {
    private static final CNCloudSettingsController INSTANCE = new CNCloudSettingsController();

    static CNCloudSettingsController _access$000() {
        return INSTANCE;
    }
}
