// Stands in for the vendor widget SDK's GridView view (com.miui.miuiwidget.views): a plain android.widget.GridView.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MIUIWidgetGridView extends GridView {
    public MIUIWidgetGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
