package com.miui.home.launcher;

import android.content.Context;

import com.miui.home.R;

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
