/*
 * Grid limits for FOG-series devices: columns range from 4 to 5 with a default of 4, rows are
 * fixed at 6, and the default density is 320. The theme-override check is inherited unchanged.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public class LauncherCellCountCompatDevicesFog extends LauncherCellCountCompatDevice {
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
        return 320;
    }
}
