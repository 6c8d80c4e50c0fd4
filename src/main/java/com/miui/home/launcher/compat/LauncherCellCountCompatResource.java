/*
 * Reads all six grid limits from integer resources and lets the current theme override any of
 * them. Each getter passes its R.integer key to getInteger. getInteger prefers the theme map entry
 * and otherwise reads the app's own resource value.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;

public class LauncherCellCountCompatResource extends LauncherCellCountCompat {
    /**
     * The Integer is unboxed only when non-null, so a key missing from the theme falls through to
     * resources instead of raising a NullPointerException.
     */
    protected int getInteger(Context context, int key) {
        Integer value = DeviceConfig.getThemeValues().mIntegers.get(key);
        return value != null ? value : context.getResources().getInteger(key);
    }

    public int getCellCountXDef(Context context) {
        return getInteger(context, R.integer.config_cell_count_x);
    }

    public int getCellCountXMin(Context context) {
        return getInteger(context, R.integer.config_cell_count_x_min);
    }

    public int getCellCountXMax(Context context) {
        return getInteger(context, R.integer.config_cell_count_x_max);
    }

    public int getCellCountYDef(Context context) {
        return getInteger(context, R.integer.config_cell_count_y);
    }

    public int getCellCountYMin(Context context) {
        return getInteger(context, R.integer.config_cell_count_y_min);
    }

    public int getCellCountYMax(Context context) {
        return getInteger(context, R.integer.config_cell_count_y_max);
    }
}
