/*
 * Device profile change listener that forwards each changed DeviceProfile, unchanged, to
 * onDeviceProfileChanged on the AppCategorySelectSearchFragment given at construction; it keeps no
 * state besides that fragment reference.
 */
package com.miui.home.launcher.allapps.search;

import com.miui.home.launcher.DeviceProfile;
import com.miui.home.launcher.DeviceProfile.OnDeviceProfileChangeListener;

public final class AppCategorySelectSearchFragmentProfileListener implements DeviceProfile.OnDeviceProfileChangeListener {
    private final AppCategorySelectSearchFragment mFragment;

    public AppCategorySelectSearchFragmentProfileListener(AppCategorySelectSearchFragment appCategorySelectSearchFragment) {
        this.mFragment = appCategorySelectSearchFragment;
    }

    public final void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        this.mFragment.onDeviceProfileChanged(deviceProfile);
    }
}
