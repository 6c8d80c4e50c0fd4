package com.miui.home.launcher;

public class MIUIWidgetBasicInfo extends ItemInfo {
    public boolean isMIUIWidget;
}
