package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.SizeF;

import java.util.ArrayList;

public class AppWidgetResizeFrame {
    // the gap a provider's minimum size leaves, as in LauncherAppWidgetProviderInfo (70 * n - 30 dp)
    private static final int WIDGET_GAP_DP = 30;

    public static ArrayList<SizeF> getWidgetSizes(Context context, int spanX, int spanY, boolean isMiuiWidget) {
        ArrayList<SizeF> sizes = new ArrayList<>();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float shortSide = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float longSide = Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        // vendor widgets fill their cells; others keep the gap
        float gap = isMiuiWidget ? 0 : WIDGET_GAP_DP;
        int cellCountX = DeviceConfig.getCellCountX();
        int cellCountY = DeviceConfig.getCellCountY();
        // portrait, then landscape
        sizes.add(new SizeF(shortSide / cellCountX * spanX - gap, longSide / cellCountY * spanY - gap));
        sizes.add(new SizeF(longSide / cellCountX * spanX - gap, shortSide / cellCountY * spanY - gap));
        return sizes;
    }

    public static Rect getMinMaxSizes(ArrayList<SizeF> sizes, Rect outRect) {
        if (outRect == null) {
            outRect = new Rect();
        }
        if (sizes.isEmpty()) {
            outRect.set(0, 0, 0, 0);
            return outRect;
        }
        SizeF first = sizes.get(0);
        outRect.set((int) first.getWidth(), (int) first.getHeight(), (int) first.getWidth(), (int) first.getHeight());
        for (SizeF size : sizes) {
            outRect.left = Math.min(outRect.left, (int) size.getWidth());
            outRect.top = Math.min(outRect.top, (int) size.getHeight());
            outRect.right = Math.max(outRect.right, (int) size.getWidth());
            outRect.bottom = Math.max(outRect.bottom, (int) size.getHeight());
        }
        return outRect;
    }
}
