/*
 * Device profile change listener bound to one Workspace; each change forwards the new
 * DeviceProfile straight to Workspace.onDeviceProfileChanged.
 */
package com.miui.home.launcher;

public final class _$$Lambda$_YJqd7l5OezSCTWJisGf13cybl8 implements DeviceProfile.OnDeviceProfileChangeListener {
    private final Workspace f$0;

    public _$$Lambda$_YJqd7l5OezSCTWJisGf13cybl8(Workspace workspace) {
        this.f$0 = workspace;
    }

    public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        this.f$0.onDeviceProfileChanged(deviceProfile);
    }
}
