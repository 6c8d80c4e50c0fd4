/*
 * Runnable that captures an app meta, a handoff task and a bitmap, then calls loadHandoffTaskIcon
 * with all three when run. Capturing the values lets the icon load run later on whichever thread
 * executes the runnable.
 */
package com.miui.home.recents.relay;

import android.graphics.Bitmap;

import com.xiaomi.dist.handoff.AppMeta;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

public final class RelayIconInRecentsTaskRunnable implements Runnable {
    private final Bitmap bitmap;
    private final LocalHandoffTask task;
    private final AppMeta meta;
    private final RelayIconInRecents recents;

    public RelayIconInRecentsTaskRunnable(RelayIconInRecents recents, AppMeta meta, LocalHandoffTask task, Bitmap bitmap) {
        this.recents = recents;
        this.meta = meta;
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // Uses the values fixed at construction, so later changes to the caller's variables do not
        // affect this call.
        this.recents.loadHandoffTaskIcon(this.meta, this.task, this.bitmap);
    }
}
