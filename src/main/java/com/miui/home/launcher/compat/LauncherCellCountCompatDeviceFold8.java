/*
 * Grid limits that LauncherCellCountCompat picks for special devices: columns range from 4 to 5
 * with 4 as the default, rows are fixed at 6, and the default density is 520.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;

public class LauncherCellCountCompatDeviceFold8 extends LauncherCellCountCompatDevice {
    protected int getCellCountXDefFromDevice(Context context) {
        return 4;
    }

    protected int getCellCountXMaxFromDevice(Context context) {
        return 5;
    }

    protected int getCellCountXMinFromDevice(Context context) {
        return 4;
    }

    protected int getCellCountYDefFromDevice(Context context) {
        return 6;
    }

    protected int getCellCountYMaxFromDevice(Context context) {
        return 6;
    }

    protected int getCellCountYMinFromDevice(Context context) {
        return 6;
    }

    protected int getDefaultDensity() {
        return 520;
    }

    protected boolean shouldUseDeviceValue(Context context, int key) {
        // True only on a special device whose theme integer map has no entry for the key, so theme
        // values override these.
        return DeviceConfig.isSpecialDevice() && !DeviceConfig.getThemeValues().mIntegers.containsKey(key);
    }
}
