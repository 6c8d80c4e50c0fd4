package com.miui.home.launcher;

import android.content.Context;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.compat.LauncherCellCount;
import com.miui.home.launcher.compat.LauncherCellCountCompat;
import com.miui.launcher.utils.MiuiSettingsUtils;

import java.util.HashMap;

import miui.os.Build;

import com.miui.home.R;

public class DeviceConfig {
    private static int sCellCountX = 4;
    private static int sCellCountY = 6;

    static void init(Context context) {
        sCellCountX = context.getResources().getInteger(R.integer.config_cell_count_x);
        sCellCountY = context.getResources().getInteger(R.integer.config_cell_count_y);
        loadScreenCells(context);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    public static final boolean IS_SB_BUILD = "jp_sb".equals(SystemProperties.get("ro.miui.customized.region", ""));
    public static final boolean IS_KDDI_BUILD = "jp_kd".equals(SystemProperties.get("ro.miui.customized.region", ""));
    public static final boolean IS_FOLD_DEVICE2 = false;
    private static final String FOLD_DEVICE = "c7f993c51ecf1d101a005e64e94ddbf0";
    private static final ThemeValues sThemeValues = new ThemeValues();

    public static class ThemeValues {
        public final HashMap<Integer, Integer> mIntegers = new HashMap<>();
    }

    public static ThemeValues getThemeValues() {
        return sThemeValues;
    }

    public static boolean isFoldDevice() {
        return FOLD_DEVICE.equals(Utilities.getMd5(Build.DEVICE.getBytes()));
    }

    public static boolean isSpecialDevice() {
        return false;
    }

    public static void loadScreenCells(Context context) {
        LauncherCellCount cellCount = LauncherCellCountCompat.getInstance();
        sCellCountX = cellCount.getCellCountXDef(context);
        sCellCountY = cellCount.getCellCountYDef(context);
        String cellsSize = MiuiSettingsUtils.getStringFromSystem(context.getContentResolver(), "miui_home_screen_cells_size");
        if (!TextUtils.isEmpty(cellsSize)) {
            int[] size = new int[2];
            ScreenUtils.parseCellsSize(cellsSize, size);
            setScreenCells(context, size[0], size[1]);
        }
    }

    public static boolean setScreenCells(Context context, int cellCountX, int cellCountY) {
        LauncherCellCount cellCount = LauncherCellCountCompat.getInstance();
        if (cellCountX < cellCount.getCellCountXMin(context) || cellCountX > cellCount.getCellCountXMax(context)
                || cellCountY < cellCount.getCellCountYMin(context) || cellCountY > cellCount.getCellCountYMax(context)) {
            return false;
        }
        sCellCountX = cellCountX;
        sCellCountY = cellCountY;
        return true;
    }

    public static final boolean IS_MEITU = "meitu".equalsIgnoreCase(android.os.Build.BRAND);

    public static void saveCurrentDefaultScreenId(long screenId) {
        PreferenceUtils.putLong(Application.getInstance(), "pref_default_screen", screenId);
    }
}
