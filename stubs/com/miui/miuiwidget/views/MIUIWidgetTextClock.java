// Stands in for the vendor widget SDK's TextClock view (com.miui.miuiwidget.views): a plain android.widget.TextClock.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

public class MIUIWidgetTextClock extends TextClock {
    public MIUIWidgetTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
