/*
 * Returns true only when DeviceUtils says the device is not MiuiLiteV2 and
 * RecentsAndFSGestureUtils reports gesture version 3; the argument is ignored.
 */
package com.miui.home.settings;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RecentsAndFSGestureUtils;

import java.util.function.Function;

import miuix.device.DeviceUtils;

class MiuiHomeSettings$4 implements Function<Void, Boolean> {
    final MiuiHomeSettings settings;

    MiuiHomeSettings$4(MiuiHomeSettings homeSettings) {
        this.settings = homeSettings;
    }

    @Override
    public Boolean apply(Void ignored) {
        return (!DeviceUtils.isMiuiLiteV2() && RecentsAndFSGestureUtils.isUseGestureVersion3(Application.getInstance()));
    }
}
