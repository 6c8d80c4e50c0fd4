/*
 * Device profile change listener bound to one FolderCling; each change forwards the new
 * DeviceProfile straight to FolderCling.onDeviceProfileChanged.
 */
package com.miui.home.launcher;

public final class _$$Lambda$ojsdsA5GfjZNqNSdTNMJahDzC9M implements DeviceProfile.OnDeviceProfileChangeListener {
    private final FolderCling f$0;

    public _$$Lambda$ojsdsA5GfjZNqNSdTNMJahDzC9M(FolderCling folderCling) {
        this.f$0 = folderCling;
    }

    public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        this.f$0.onDeviceProfileChanged(deviceProfile);
    }
}
