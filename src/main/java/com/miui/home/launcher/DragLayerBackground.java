/*
 * Remembers the raw screen coordinates of the latest touch passed to onLauncherTouch, so other
 * code can read where the finger last was.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DragLayerBackground extends View {
    private float mTouchrawX;
    private float mTouchrawY;

    public DragLayerBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLauncherTouch(MotionEvent ev) {
        this.mTouchrawX = ev.getRawX();
        this.mTouchrawY = ev.getRawY();
    }

    public float getTouchrawX() {
        return this.mTouchrawX;
    }

    public float getTouchrawY() {
        return this.mTouchrawY;
    }
}
