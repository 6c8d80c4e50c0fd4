// Stands in for the vendor widget SDK's ImageButton view (com.miui.miuiwidget.views): a plain android.widget.ImageButton.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class MIUIWidgetImageButton extends ImageButton {
    public MIUIWidgetImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
