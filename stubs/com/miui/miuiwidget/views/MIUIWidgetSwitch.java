// Stands in for the vendor widget SDK's Switch view (com.miui.miuiwidget.views): a plain android.widget.Switch.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class MIUIWidgetSwitch extends Switch {
    public MIUIWidgetSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
