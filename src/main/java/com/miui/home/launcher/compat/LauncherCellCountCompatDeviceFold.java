/*
 * Grid limits for fold devices: 4 columns and 6 rows, with minimum, default and maximum all equal,
 * so the size cannot be changed. The density depends on IS_FOLD_DEVICE2.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.DeviceConfig;

public class LauncherCellCountCompatDeviceFold extends LauncherCellCountCompatDevice {
    protected int getCellCountXDefFromDevice(Context context) {
        return 4;
    }

    protected int getCellCountXMaxFromDevice(Context context) {
        return 4;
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
        // Returns 480 when IS_FOLD_DEVICE2 is set and 440 otherwise.
        return DeviceConfig.IS_FOLD_DEVICE2 ? 480 : 440;
    }

    protected boolean shouldUseDeviceValue(Context context, int key) {
        // These device values apply only on a fold device, and only when the theme's integer map
        // has no entry for the key. A theme value for that key wins.
        return DeviceConfig.isFoldDevice() && !DeviceConfig.getThemeValues().mIntegers.containsKey(key);
    }
}
