// Stands in for the vendor widget SDK's RadioButton view (com.miui.miuiwidget.views): a plain android.widget.RadioButton.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MIUIWidgetRadioButton extends RadioButton {
    public MIUIWidgetRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
