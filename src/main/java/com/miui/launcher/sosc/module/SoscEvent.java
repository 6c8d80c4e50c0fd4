/*
 * Holds one split-screen change in final fields, with two checks derived from state.
 */
package com.miui.launcher.sosc.module;

import android.graphics.Rect;

/**
 * Split-screen state of the launcher window: -1 not split, 0 or 1 the second or first half
 * (right/bottom or left/top), 2 split but not halved; bounds is the launcher's part.
 */
public class SoscEvent {
    public final int state;
    public final Rect bounds;
    public final boolean isMinimized;

    public SoscEvent(int state, Rect bounds, boolean isMinimized) {
        this.state = state;
        this.bounds = bounds;
        this.isMinimized = isMinimized;
    }

    /**
     * True for 0, 1 and 2; only -1 means not split.
     */
    public boolean isSoscSplit() {
        return state != -1;
    }

    /**
     * State 2 counts as split but not as half split.
     */
    public boolean isHalfSoscSplit() {
        return state == 0 || state == 1;
    }
}
