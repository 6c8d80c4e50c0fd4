// Stands in for the vendor widget SDK's ViewFlipper view (com.miui.miuiwidget.views): a plain android.widget.ViewFlipper.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class MIUIWidgetViewFlipper extends ViewFlipper {
    public MIUIWidgetViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
