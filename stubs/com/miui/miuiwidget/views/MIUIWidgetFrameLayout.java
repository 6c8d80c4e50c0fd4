// Stands in for the vendor widget SDK's FrameLayout view (com.miui.miuiwidget.views): a plain android.widget.FrameLayout.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MIUIWidgetFrameLayout extends FrameLayout {
    public MIUIWidgetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
