/*
 * Holds a title style id and widget padding, both fixed at construction; the padding Rect is
 * stored and returned as given.
 */
package com.miui.home.launcher.maml;

import android.graphics.Rect;

public class Theme {
    private final int mTitleStyle;
    private final Rect mWidgetPadding;

    public Theme(int titleStyle, Rect widgetPadding) {
        this.mTitleStyle = titleStyle;
        this.mWidgetPadding = widgetPadding;
    }

    public int getTitleStyle() {
        return this.mTitleStyle;
    }

    public Rect getWidgetPadding() {
        return this.mWidgetPadding;
    }
}
