/*
 * Relays each device-profile change callback to the AllAppsTransitionController passed in at
 * construction, so that controller can be registered as a
 * DeviceProfile.OnDeviceProfileChangeListener without implementing the interface itself.
 */
package com.miui.home.launcher.allapps;

import com.miui.home.launcher.DeviceProfile;


public final class DeviceProfileChangeForwarder implements DeviceProfile.OnDeviceProfileChangeListener {
    private final AllAppsTransitionController allAppsTransitionController;

    public DeviceProfileChangeForwarder(AllAppsTransitionController allAppsTransitionController) {
        this.allAppsTransitionController = allAppsTransitionController;
    }

    public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        this.allAppsTransitionController.onDeviceProfileChanged(deviceProfile);
    }
}
