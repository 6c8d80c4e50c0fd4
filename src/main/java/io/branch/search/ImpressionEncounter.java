/*
 * Tracks one impression that may still be open: a non-null pendingStart marks it open, and
 * completeImpression records the end time with the tracker and clears that mark.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ImpressionEncounter {

    @Nullable
    public Boolean pendingStart;

    @NonNull
    public ImpressionTracker impressionTracker;

    @NonNull
    public AnalyticsEntity analyticsEntity;

    public boolean hasPendingImpression() {
        return pendingStart != null;
    }

    public void completeImpression() {
        // A second call finds pendingStart null and records nothing, so completing twice logs one
        // encounter time.
        if (hasPendingImpression()) {
            AnalyticsJson.log("complete impression encounter for result: " + analyticsEntity.getImpressionJson());

            impressionTracker.recordEncounterTime(
                    analyticsEntity.getImpressionId(),
                    System.currentTimeMillis()
            );

            pendingStart = null;
        }
    }

}
