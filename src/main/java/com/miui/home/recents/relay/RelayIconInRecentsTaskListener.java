/*
 * Adapter that receives handoff task updates from the library callback and passes the array
 * straight to the owning RelayIconInRecents, which does all the handling.
 */
package com.miui.home.recents.relay;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;

public final class RelayIconInRecentsTaskListener implements ActiveLocalHandoffTaskListener {
    private final RelayIconInRecents recents;

    public RelayIconInRecentsTaskListener(RelayIconInRecents recents) {
        this.recents = recents;
    }

    @Override
    public final void onLocalHandoffTaskUpdate(LocalHandoffTask[] localHandoffTaskArr) {
        // The array is forwarded as received, without copying, filtering or null checks.
        this.recents.onLocalHandoffTasksUpdated(localHandoffTaskArr);
    }
}
