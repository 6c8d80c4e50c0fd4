// Stands in for the vendor widget SDK's StackView view (com.miui.miuiwidget.views): a plain android.widget.StackView.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.StackView;

public class MIUIWidgetStackView extends StackView {
    public MIUIWidgetStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
