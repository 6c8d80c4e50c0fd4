// Stands in for the vendor widget SDK's RelativeLayout view (com.miui.miuiwidget.views): a plain android.widget.RelativeLayout.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MIUIWidgetRelativeLayout extends RelativeLayout {
    public MIUIWidgetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
