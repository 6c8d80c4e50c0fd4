package com.miui.home.recents;

import android.view.MotionEvent;

/**
 * Holds the raw screen coordinates of the last MotionEvent given to update, which overwrites both
 * fields and returns this for chaining.
 */
class MotionEventPosition {
    float rawX;
    float rawY;

    final NavStubView navStubView;

    MotionEventPosition(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    public MotionEventPosition update(MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY();
        return this;
    }
}
