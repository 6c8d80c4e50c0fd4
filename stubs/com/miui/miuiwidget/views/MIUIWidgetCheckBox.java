// Stands in for the vendor widget SDK's CheckBox view (com.miui.miuiwidget.views): a plain android.widget.CheckBox.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MIUIWidgetCheckBox extends CheckBox {
    public MIUIWidgetCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
