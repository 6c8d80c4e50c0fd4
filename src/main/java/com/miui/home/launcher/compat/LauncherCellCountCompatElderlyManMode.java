/*
 * Fixed 3 by 4 grid for elderly mode: every column getter returns 3 and every row getter returns
 * 4, so the layout cannot be resized. The single instance is made lazily through a nested holder
 * class.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public class LauncherCellCountCompatElderlyManMode extends LauncherCellCount {

    /**
     * The JVM runs this holder's initialiser, once and thread-safely, only on the first call to
     * getInstance, so no lock is needed.
     */
    private static class LauncherCellCountCompatElderlyManModeInstance {
        private static final LauncherCellCountCompatElderlyManMode INSTANCE = new LauncherCellCountCompatElderlyManMode();
    }

    /**
     * Private, so getInstance is the only way to obtain the instance.
     */
    private LauncherCellCountCompatElderlyManMode() {
    }

    public static LauncherCellCountCompatElderlyManMode getInstance() {
        return LauncherCellCountCompatElderlyManModeInstance.INSTANCE;
    }

    public int getCellCountXDef(Context context) {
        return 3;
    }

    public int getCellCountXMin(Context context) {
        return 3;
    }

    public int getCellCountXMax(Context context) {
        return 3;
    }

    public int getCellCountYDef(Context context) {
        return 4;
    }

    public int getCellCountYMin(Context context) {
        return 4;
    }

    public int getCellCountYMax(Context context) {
        return 4;
    }
}
