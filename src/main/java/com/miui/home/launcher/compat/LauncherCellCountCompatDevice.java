/*
 * Grid limits where fixed per-device values apply unless the current theme supplies its own. Each
 * of the six getters checks the theme's integer map for its resource key. If the key is absent it
 * asks the subclass's FromDevice method; otherwise it defers to the resource-based parent, which
 * returns the theme value. The choice is made per key, so a theme can override just some limits.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;

public abstract class LauncherCellCountCompatDevice extends LauncherCellCountCompatResource {
    protected abstract int getCellCountXDefFromDevice(Context context);

    protected abstract int getCellCountXMaxFromDevice(Context context);

    protected abstract int getCellCountXMinFromDevice(Context context);

    protected abstract int getCellCountYDefFromDevice(Context context);

    protected abstract int getCellCountYMaxFromDevice(Context context);

    protected abstract int getCellCountYMinFromDevice(Context context);

    /**
     * True when the theme map lacks the key. Subclasses may override this to change which source
     * wins.
     */
    protected boolean shouldUseDeviceValue(Context context, int key) {
        return !DeviceConfig.getThemeValues().mIntegers.containsKey(key);
    }

    public int getCellCountXDef(Context context) {
        // Example: a theme that defines only config_cell_count_y gets the column default from
        // getCellCountXDefFromDevice, while the row default comes from the theme through the
        // parent.
        return shouldUseDeviceValue(context, R.integer.config_cell_count_x) ? getCellCountXDefFromDevice(context) : super.getCellCountXDef(context);
    }

    public int getCellCountXMin(Context context) {
        return shouldUseDeviceValue(context, R.integer.config_cell_count_x_min) ? getCellCountXMinFromDevice(context) : super.getCellCountXMin(context);
    }

    public int getCellCountXMax(Context context) {
        return shouldUseDeviceValue(context, R.integer.config_cell_count_x_max) ? getCellCountXMaxFromDevice(context) : super.getCellCountXMax(context);
    }

    public int getCellCountYDef(Context context) {
        return shouldUseDeviceValue(context, R.integer.config_cell_count_y) ? getCellCountYDefFromDevice(context) : super.getCellCountYDef(context);
    }

    public int getCellCountYMin(Context context) {
        return shouldUseDeviceValue(context, R.integer.config_cell_count_y_min) ? getCellCountYMinFromDevice(context) : super.getCellCountYMin(context);
    }

    public int getCellCountYMax(Context context) {
        return shouldUseDeviceValue(context, R.integer.config_cell_count_y_max) ? getCellCountYMaxFromDevice(context) : super.getCellCountYMax(context);
    }
}
