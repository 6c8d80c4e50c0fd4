/*
 * A ScreenView that reports itself as already scrolled while a drag is active or a snap animation
 * is still running.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;

public class MinusOneScreenView extends ScreenView {
    int mLastBgColor;

    public MinusOneScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAlreadyScrolled() {
        return isScrollingOrSlidingState();
    }
}
