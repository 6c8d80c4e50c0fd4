/*
 * Supplies the fixed FromDevice values that LauncherCellCountCompatDevice uses for any limit the
 * theme leaves unset. Columns are pinned, with minimum, default and maximum all equal. Rows start
 * at their minimum and can grow by one.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

/**
 * Fold outer screen without labels: 4 columns, 6 to 7 rows.
 */
public class LauncherCellCountCompatDeviceFoldNoWord extends LauncherCellCountCompatDevice {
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
        return 7;
    }

    protected int getCellCountYMinFromDevice(Context context) {
        return 6;
    }

    /**
     * Fixed density of 440 returned for this grid profile.
     */
    protected int getDefaultDensity() {
        return 440;
    }
}
