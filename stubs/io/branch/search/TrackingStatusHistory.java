// Stands in for the Branch search SDK's tracking history over the status store (missing core of the vendor SDK).
package io.branch.search;

public class TrackingStatusHistory implements TrackingHistory {
    private final TrackingStatusStore mStore;

    public TrackingStatusHistory(TrackingStatusStore store) {
        mStore = store;
    }

    @Override
    public void insert(Status insert) {
        mStore.addTrimmed(insert);
    }

    @Override
    public void evict(Status remove) {
        while (mStore.size() > BranchSearch.maxEventTrackingQueueSize) {
            mStore.trimOldest();
        }
    }

    @Override
    public Status latest() {
        return mStore.getLatest();
    }
}
