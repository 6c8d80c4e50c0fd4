/*
 * Item for a widget about to be added, copying type, span and MIUI-widget data from an existing
 * LauncherAppWidgetInfo; the extras Bundle reference is shared rather than copied, so changes
 * through either object show in both.
 */
package com.miui.home.launcher.widget;

import android.os.Bundle;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.LauncherAppWidgetInfo;

public class PendingAddWidgetInfo extends ItemInfo {
    public boolean isMiuiWidget;
    public Bundle widgetExtras;

    public PendingAddWidgetInfo(LauncherAppWidgetInfo info) {
        this.itemType = info.itemType;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.isMiuiWidget = info.isMIUIWidget;
        this.widgetExtras = info.widgetExtras;
    }
}
