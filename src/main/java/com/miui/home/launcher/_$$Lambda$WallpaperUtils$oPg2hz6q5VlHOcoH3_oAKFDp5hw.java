/*
 * Runnable capturing a boolean and a Context at construction; each run calls the static
 * WallpaperUtils._lambda$sendLockWallpaperBroadcast$1 with the boolean first, then the Context.
 */
package com.miui.home.launcher;

import android.content.Context;

public final class _$$Lambda$WallpaperUtils$oPg2hz6q5VlHOcoH3_oAKFDp5hw implements Runnable {
    private final boolean f$0;
    private final Context f$1;

    public _$$Lambda$WallpaperUtils$oPg2hz6q5VlHOcoH3_oAKFDp5hw(boolean flag, Context context) {
        this.f$0 = flag;
        this.f$1 = context;
    }

    @Override
    public final void run() {
        WallpaperUtils._lambda$sendLockWallpaperBroadcast$1(this.f$0, this.f$1);
    }
}
