/*
 * Hard-coded limits LauncherCellCountCompatDevice falls back to when the theme has no entry. Both
 * defaults sit at their minimums, leaving one extra column and one extra row as the only changes
 * allowed.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

/**
 * Japanese carrier builds: 4 columns and 5 rows by default, up to 5x6.
 */
public class LauncherCellCountCompatJP extends LauncherCellCountCompatDevice {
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
     * Fixed density of 440 returned for this profile.
     */
    protected int getDefaultDensity() {
        return 440;
    }
}
