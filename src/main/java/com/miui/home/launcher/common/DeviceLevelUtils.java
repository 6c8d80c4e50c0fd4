package com.miui.home.launcher.common;

import java.util.ArrayList;
import java.util.List;

import miuix.device.DeviceUtils;

public class DeviceLevelUtils {
    public static final List<String> FORCE_USE_COMPLETE_ANIM_DEVICES = new ArrayList<>();

    public static boolean isHighLevelDeviceFromFolme() {
        return DeviceUtils.getDeviceLevel() == 2;
    }

    public static boolean isMiddleLevelDeviceFromFolme() {
        return DeviceUtils.getDeviceLevel() == 1;
    }
}
