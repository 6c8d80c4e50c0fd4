// Stands in for the vendor widget SDK's TextView view (com.miui.miuiwidget.views): a plain android.widget.TextView.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MIUIWidgetTextView extends TextView {
    public MIUIWidgetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
