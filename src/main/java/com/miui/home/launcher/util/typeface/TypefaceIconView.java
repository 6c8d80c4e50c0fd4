/*
 * A TextView whose pattern color is its text color: setPatternColor only calls setTextColor.
 */
package com.miui.home.launcher.util.typeface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceIconView extends TextView {
    public TypefaceIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPatternColor(int color) {
        setTextColor(color);
    }
}
