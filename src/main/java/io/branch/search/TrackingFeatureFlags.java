package io.branch.search;

import io.branch.search.internal.control.FeatureFlag;
import io.branch.search.internal.control.FeatureRule;

/**
 * Rules for flags that depend on the tracking consent opt-in / opt-out status
 */
public final class TrackingFeatureFlags {
    /**
     * This flag is on only while tracking consent is OPTED_IN.
     */
    public static final FeatureFlag TRACKING_FLAG = new FeatureFlag(
            new FeatureRule.TrackingStatus(BranchConfiguration.BranchTrackingStatus.OPTED_IN)
    );

    /**
     * Always returns the same shared flag instance.
     */
    public static final FeatureFlag getTrackingFlag() {
        return TRACKING_FLAG;
    }
}
