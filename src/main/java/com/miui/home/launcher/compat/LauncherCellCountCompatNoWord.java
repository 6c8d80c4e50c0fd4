/*
 * Fixed limits used for keys the theme does not override. Rows default to their maximum and may
 * drop by one. Columns default to their minimum and may rise by one.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

/**
 * Label-less icons leave room for one more row: 4x7 by default, 4 to 5 columns and 6 to 7 rows.
 */
public class LauncherCellCountCompatNoWord extends LauncherCellCountCompatDevice {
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
        return 7;
    }

    protected int getCellCountYMaxFromDevice(Context context) {
        return 7;
    }

    protected int getCellCountYMinFromDevice(Context context) {
        return 6;
    }

    /**
     * Reports a fixed density of 440 for this profile.
     */
    protected int getDefaultDensity() {
        return 440;
    }
}
