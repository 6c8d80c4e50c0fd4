package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.PreferenceUtils;

public class DeviceConfig {
    private static int sCellCountX = 4;
    private static int sCellCountY = 6;

    static void init(Context context) {
        sCellCountX = context.getResources().getInteger(R.integer.config_cell_count_x);
        sCellCountY = context.getResources().getInteger(R.integer.config_cell_count_y);
        IS_FOLD_DEVICE = context.getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static int getCellCountX() {
        return sCellCountX;
    }

    public static int getCellCountY() {
        return sCellCountY;
    }

    public static boolean isInSecondSpace() {
        return android.os.UserHandle.myUserId() != android.os.UserHandle.USER_SYSTEM;
    }

    private static int sAllAppsCellCountX = -1;

    public static void loadAllAppsCellCountX(Context context) {
        sAllAppsCellCountX = PreferenceUtils.getInt(context, "drawer_cells_columns", sCellCountX);
    }

    public static int getCellCountXDrawerMode() {
        return sAllAppsCellCountX > 0 ? sAllAppsCellCountX : sCellCountX;
    }

    public static int getAllAppsCellHeight() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.all_apps_cell_height);
    }

    public static AllAppsColorMode getAllAppsColorMode() {
        return AllAppsColorMode.values()[PreferenceUtils.getInt(Application.getInstance(), "all_apps_color_mode", AllAppsColorMode.LIGHT.ordinal())];
    }

    public static int getAllAppsBackgroundAlpha() {
        return PreferenceUtils.getInt(Application.getInstance(), "all_apps_background_alpha", 255);
    }

    public static boolean isNewIcons() {
        return Application.getInstance().getResources().getBoolean(R.bool.config_new_icons);
    }

    public static int getIconImageViewPadding() {
        return Application.getInstance().getResources().getDimensionPixelSize(R.dimen.icon_image_view_padding);
    }

    public static int getScreenHeight() {
        return Application.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean IS_FOLD_DEVICE = false;
    private static boolean sInMultiWindowMode;
    private static boolean sInSplitSelectState;

    public static boolean isFoldDevice() {
        return IS_FOLD_DEVICE;
    }

    public static boolean isPhone() {
        return !IS_FOLD_DEVICE && !com.miui.home.launcher.common.Utilities.isPadDevice();
    }

    public static boolean isInMultiWindowMode() {
        return sInMultiWindowMode;
    }

    public static void setInMultiWindowMode(boolean inMultiWindowMode) {
        sInMultiWindowMode = inMultiWindowMode;
    }

    public static boolean isInSplitSelectState() {
        return sInSplitSelectState;
    }

    public static boolean isMiuiLiteOrMiddleVersion() {
        return miuix.device.DeviceUtils.getDeviceLevel() < 2;
    }
}
