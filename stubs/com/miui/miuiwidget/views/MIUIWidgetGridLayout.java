// Stands in for the vendor widget SDK's GridLayout view (com.miui.miuiwidget.views): a plain android.widget.GridLayout.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;

public class MIUIWidgetGridLayout extends GridLayout {
    public MIUIWidgetGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
