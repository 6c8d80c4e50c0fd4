/*
 * Holds one cloud settings controller for the whole class. It is chosen once during static
 * initialisation: the global controller when Build.IS_MMETMA_LAUNCHER is true, otherwise the CN
 * one.
 */
package com.miui.home.launcher.commercial.cloudSettings;

import com.miui.home.launcher.commercial.cloudSettings.cn.CNCloudSettingsController;
import com.miui.home.launcher.commercial.cloudSettings.global.GlobalCloudSettingsController;

import miuix.os.Build;

class CloudSettingsControllerInstance {
    private static final CloudSettingsController INSTANCE = Build.IS_MMETMA_LAUNCHER ? GlobalCloudSettingsController.getInstance() : CNCloudSettingsController.getInstance();

    CloudSettingsControllerInstance() {
    }

    /**
     * Returns that same instance on every call.
     */
    static CloudSettingsController access$100() {
        return INSTANCE;
    }
}
