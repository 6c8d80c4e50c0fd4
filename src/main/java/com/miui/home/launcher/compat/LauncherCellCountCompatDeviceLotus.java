/*
 * Fixed FromDevice values consulted for any limit the theme leaves out. On both axes the default
 * equals the minimum, so the grid can only grow, by one column and one row.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

/**
 * Small screen: 4x5 by default, up to 5x6.
 */
public class LauncherCellCountCompatDeviceLotus extends LauncherCellCountCompatDevice {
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
        return 5;
    }

    protected int getCellCountYMaxFromDevice(Context context) {
        return 6;
    }

    protected int getCellCountYMinFromDevice(Context context) {
        return 5;
    }

    /**
     * Returns a fixed density of 320 for this profile.
     */
    protected int getDefaultDensity() {
        return 320;
    }
}
