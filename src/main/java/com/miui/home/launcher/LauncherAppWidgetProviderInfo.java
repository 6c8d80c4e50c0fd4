/*
 * Describes an installable widget in grid cells. The constructor converts the provider's minimum
 * width and height from pixels to dp, turns them into spans clamped to the grid, marks the item as
 * an app widget and records whether its provider is one of the vendor's widgets. The widget id
 * stays -1 until setAppWidgetId is called.
 */
package com.miui.home.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public class LauncherAppWidgetProviderInfo extends MIUIWidgetBasicInfo {
    public AppWidgetProviderInfo providerInfo;
    private int mAppWidgetId = -1;

    public LauncherAppWidgetProviderInfo(Context context, AppWidgetProviderInfo providerInfo) {
        this.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        this.providerInfo = providerInfo;
        this.title = providerInfo.label;
        float density = context.getResources().getDisplayMetrics().density;
        this.spanX = getSpan(providerInfo.minWidth / density, DeviceConfig.getCellCountX());
        this.spanY = getSpan(providerInfo.minHeight / density, DeviceConfig.getCellCountY());
        this.isMIUIWidget = MIUIWidgetUtil.isMIUIWidget(context, providerInfo.provider);
    }

    // a widget of n cells is at least 70 * n - 30 dp
    private static int getSpan(float sizeDp, int cellCount) {
        // For example, 110 dp gives ceil(140 / 70) = 2 cells and 0 dp gives ceil(30 / 70) = 1. A
        // size wider than the grid is cut down to the cell count, and the result is never below 1.
        return Math.max(1, Math.min(cellCount, (int) Math.ceil((sizeDp + 30) / 70)));
    }

    public int getAppWidgetId() {
        return this.mAppWidgetId;
    }

    public void setAppWidgetId(int appWidgetId) {
        this.mAppWidgetId = appWidgetId;
    }

    public android.os.Bundle widgetExtras;

    public static LauncherAppWidgetProviderInfo fromProviderInfo(Context context, AppWidgetProviderInfo providerInfo) {
        return new LauncherAppWidgetProviderInfo(context, providerInfo);
    }
}
