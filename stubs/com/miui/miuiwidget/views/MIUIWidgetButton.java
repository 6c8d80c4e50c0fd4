// Stands in for the vendor widget SDK's Button view (com.miui.miuiwidget.views): a plain android.widget.Button.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MIUIWidgetButton extends Button {
    public MIUIWidgetButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
