// Stands in for the vendor widget SDK's LinearLayout view (com.miui.miuiwidget.views): a plain android.widget.LinearLayout.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MIUIWidgetLinearLayout extends LinearLayout {
    public MIUIWidgetLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
