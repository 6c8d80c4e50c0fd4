/*
 * Content observer for the home screen cell-size system setting. It reads the setting's string and
 * parses it into columns and rows. It applies the new size only when that differs from
 * DeviceConfig's current grid.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;
import android.text.TextUtils;

import com.miui.launcher.utils.MiuiSettingsUtils;

class Launcher$35 extends ContentObserver {
    final Launcher this$0;

    Launcher$35(Launcher launcher, Handler handler) {
        super(handler);
        this.this$0 = launcher;
    }

    public void onChange(boolean selfChange) {
        if (!this.this$0.isDestroyed()) {
            String screenCellsString = MiuiSettingsUtils.getStringFromSystem(this.this$0.getContentResolver(), "miui_home_screen_cells_size");
            // A null or empty value leaves the grid unchanged.
            if (!TextUtils.isEmpty(screenCellsString)) {
                int[] cellsSize = new int[2];
                // cellsSize[0] is compared with getCellCountX and cellsSize[1] with getCellCountY.
                ScreenUtils.parseCellsSize(screenCellsString, cellsSize);
                // setScreenCells is skipped when the grid is unchanged, and tracking and
                // confirmation happen only when it returns true.
                if ((cellsSize[0] != DeviceConfig.getCellCountX() || cellsSize[1] != DeviceConfig.getCellCountY()) && DeviceConfig.setScreenCells(this.this$0, cellsSize[0], cellsSize[1])) {
                    AnalyticalDataCollector.trackScreenCellsSizeChanged(screenCellsString);
                    this.this$0.screenCellsChangeConfirmed();
                }
            }
        }
    }
}
