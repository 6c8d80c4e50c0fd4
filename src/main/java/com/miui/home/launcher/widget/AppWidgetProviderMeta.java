/*
 * Value holder for a widget provider's extra settings, all passed to the constructor and read
 * through public final fields; nothing here parses or checks them, so null strings and any
 * interval pass through unchanged.
 */
package com.miui.home.launcher.widget;

public class AppWidgetProviderMeta {
    public final boolean isMiuiWidget;
    public final String miuiWidgetRefresh;
    public final int miuiWidgetRefreshMinInterval;
    public final boolean miuiAutoScale;

    public AppWidgetProviderMeta(boolean isMiuiWidget, String miuiWidgetRefresh, int miuiWidgetRefreshMinInterval, boolean miuiAutoScale) {
        this.isMiuiWidget = isMiuiWidget;
        this.miuiWidgetRefresh = miuiWidgetRefresh;
        this.miuiWidgetRefreshMinInterval = miuiWidgetRefreshMinInterval;
        this.miuiAutoScale = miuiAutoScale;
    }
}
