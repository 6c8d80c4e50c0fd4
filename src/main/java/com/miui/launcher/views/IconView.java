/*
 * An ImageView whose only change is reporting that it is never inside a scrolling container.
 */
package com.miui.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconView extends ImageView {
    public IconView(Context context) {
        super(context);
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a fixed false; the platform's touch handling uses this to decide whether to delay
     * the pressed state.
     */
    public boolean isInScrollingContainer() {
        return false;
    }
}
