// Stands in for the vendor widget SDK's ImageView view (com.miui.miuiwidget.views): a plain android.widget.ImageView.
package com.miui.miuiwidget.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MIUIWidgetImageView extends ImageView {
    public MIUIWidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
