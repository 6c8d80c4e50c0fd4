/*
 * Classifies the device by the level DeviceUtils reports (2 high, 1 middle, 0 low, or the lite
 * flag) and toggles the status bar through the window's fullscreen flag.
 */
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

    public static boolean isLowLevelOrLiteDevice() {
        return DeviceUtils.getDeviceLevel() == 0 || DeviceUtils.isMiuiLiteV2();
    }

    public static void showStatusBar(final android.app.Activity activity, final boolean show, long delay) {
        // The flag change runs on the decor view after delay milliseconds, so it happens on the UI
        // thread.
        activity.getWindow().getDecorView().postDelayed(() -> {
            if (show) {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }, delay);
    }

    public static boolean isLowLevelOrLiteDeviceOrSpecialDevice() {
        return isLowLevelOrLiteDevice();
    }

    /**
     * Through the chain, this is true exactly when the level is 0 or the lite flag is set.
     */
    public static boolean isUseSimpleAnim() {
        return isLowLevelOrLiteDeviceOrSpecialDevice();
    }
}
