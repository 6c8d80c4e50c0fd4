/*
 * Contract for a status history: add a Status, remove one, and read the latest.
 */
package io.branch.search;

import androidx.annotation.NonNull;

public interface TrackingHistory {
    void insert(@NonNull Status insert);
    void evict(@NonNull Status remove);
    Status latest();
}
