// Stands in for the vendor widget SDK's Chronometer view (com.miui.miuiwidget.views): a plain android.widget.Chronometer.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class MIUIWidgetChronometer extends Chronometer {
    public MIUIWidgetChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
