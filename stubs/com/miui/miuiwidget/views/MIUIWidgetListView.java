// Stands in for the vendor widget SDK's ListView view (com.miui.miuiwidget.views): a plain android.widget.ListView.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MIUIWidgetListView extends ListView {
    public MIUIWidgetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
