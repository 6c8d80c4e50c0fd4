package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.R;

public class DeviceConfig {
    private static int sCellCountX = 4;
    private static int sCellCountY = 6;

    static void init(Context context) {
        sCellCountX = context.getResources().getInteger(R.integer.config_cell_count_x);
        sCellCountY = context.getResources().getInteger(R.integer.config_cell_count_y);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    public static int getScreenHeight() {
        return Application.getInstance().getResources().getDisplayMetrics().heightPixels;
    }
}
