/*
 * Fixed FromDevice limits applied for keys the theme omits. The row default sits at the maximum,
 * so rows can only shrink by one. The column default sits at the minimum, so columns can only grow
 * by one.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

/**
 * Grid is 4 to 5 columns and 5 to 6 rows, 4x6 by default.
 */
public class LauncherCellCountCompatDevicesLaurus extends LauncherCellCountCompatDevice {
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
        return 5;
    }

    /**
     * Returns this profile's fixed density of 440.
     */
    protected int getDefaultDensity() {
        return 440;
    }
}
