// Stands in for the vendor widget SDK's ProgressBar view (com.miui.miuiwidget.views): a plain android.widget.ProgressBar.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MIUIWidgetProgressBar extends ProgressBar {
    public MIUIWidgetProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
