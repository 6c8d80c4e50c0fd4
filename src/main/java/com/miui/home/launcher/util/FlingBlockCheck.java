/*
 * blockFling stamps the uptime. The block lifts only when onEvent is called at least 200 ms later,
 * or at once through unblockFling, so isBlocked stays true while no events arrive.
 */
package com.miui.home.launcher.util;

import android.os.SystemClock;

/** Blocks a fling that comes right after the drag crossed into a new state, until the finger has rested a moment. */
public class FlingBlockCheck {
    private static final long UNBLOCK_FLING_PAUSE_DURATION = 200;
    private boolean mBlockFling;
    private long mBlockFlingTime;

    public void blockFling() {
        this.mBlockFling = true;
        this.mBlockFlingTime = SystemClock.uptimeMillis();
    }

    public void unblockFling() {
        this.mBlockFling = false;
        this.mBlockFlingTime = 0;
    }

    public void onEvent() {
        // Blocked at 1000 ms, an event at 1150 keeps the block, and one at 1200 or later lifts it.
        if (this.mBlockFling && SystemClock.uptimeMillis() - this.mBlockFlingTime >= UNBLOCK_FLING_PAUSE_DURATION) {
            this.mBlockFling = false;
        }
    }

    public boolean isBlocked() {
        return this.mBlockFling;
    }
}
