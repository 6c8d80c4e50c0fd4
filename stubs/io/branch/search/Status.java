// Stands in for the Branch search SDK's tracking_status_history row (missing core of the vendor SDK).
package io.branch.search;

public class Status {
    public final int status;
    public final long timestamp;

    public Status(int status, long timestamp) {
        this.status = status;
        this.timestamp = timestamp;
    }

    public static Status of(BranchConfiguration.BranchTrackingStatus trackingStatus) {
        return new Status(trackingStatus.ordinal(), System.currentTimeMillis());
    }

    public BranchConfiguration.BranchTrackingStatus getTrackingStatus() {
        return BranchConfiguration.BranchTrackingStatus.values()[status];
    }

    public int getId() {
        return status;
    }

    public long getVersion() {
        return timestamp;
    }
}
