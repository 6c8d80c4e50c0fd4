package com.miui.home.launcher.widget;

public class AppWidgetProviderMeta {
    public final boolean isMiuiWidget;
    public final boolean isMIUIWidget;
    public final String miuiWidgetRefresh;
    public final int miuiWidgetRefreshMinInterval;
    public final boolean miuiAutoScale;

    public AppWidgetProviderMeta(boolean isMiuiWidget, String miuiWidgetRefresh, int miuiWidgetRefreshMinInterval, boolean miuiAutoScale) {
        this.isMiuiWidget = isMiuiWidget;
    public AppWidgetProviderMeta(boolean isMIUIWidget, String miuiWidgetRefresh, int miuiWidgetRefreshMinInterval, boolean miuiAutoScale) {
        this.isMIUIWidget = isMIUIWidget;
        this.miuiWidgetRefresh = miuiWidgetRefresh;
        this.miuiWidgetRefreshMinInterval = miuiWidgetRefreshMinInterval;
        this.miuiAutoScale = miuiAutoScale;
    }
}
