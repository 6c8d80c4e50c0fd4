// Stands in for the vendor widget SDK's AdapterViewFlipper view (com.miui.miuiwidget.views): a plain android.widget.AdapterViewFlipper.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

public class MIUIWidgetAdapterViewFlipper extends AdapterViewFlipper {
    public MIUIWidgetAdapterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
