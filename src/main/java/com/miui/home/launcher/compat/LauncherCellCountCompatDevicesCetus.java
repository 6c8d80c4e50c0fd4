/*
 * Grid limits for the "cetus" device: a fixed grid of 4 columns and 6 rows with no range to change
 * it, and a default density of 440. The theme-override check is inherited unchanged.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public class LauncherCellCountCompatDevicesCetus extends LauncherCellCountCompatDevice {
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
        return 440;
    }
}
