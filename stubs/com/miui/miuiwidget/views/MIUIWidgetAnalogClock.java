// Stands in for the vendor widget SDK's AnalogClock view (com.miui.miuiwidget.views): a plain android.widget.AnalogClock.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AnalogClock;

public class MIUIWidgetAnalogClock extends AnalogClock {
    public MIUIWidgetAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
