/*
 * Abstract source of home-screen grid limits: default, minimum and maximum column (X) and row (Y)
 * counts, each resolved with a Context.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

public abstract class LauncherCellCount {
    public abstract int getCellCountXDef(Context context);

    public abstract int getCellCountXMin(Context context);

    public abstract int getCellCountXMax(Context context);

    public abstract int getCellCountYDef(Context context);

    public abstract int getCellCountYMin(Context context);

    public abstract int getCellCountYMax(Context context);
}
