/*
 * Lets an object register and unregister the pending items it tracks.
 */
package com.miui.home.launcher;

public interface PendingSource {
    void addPendingItem(PendingItem pendingItem);

    void removePendingItem(PendingItem pendingItem);
}
