// Stands in for the Branch search SDK's unified_impressions row (missing core of the vendor SDK).
package io.branch.search;

public class EncounterRecord {
    public final String requestId;
    public final int resultId;
    public final String entityId;
    public final float area;
    public final long startTime;
    public final long duration;

    public EncounterRecord(String requestId, int resultId, String entityId, float area, long startTime, long endTime) {
        this.requestId = requestId;
        this.resultId = resultId;
        this.entityId = entityId;
        this.area = area;
        this.startTime = startTime;
        this.duration = endTime - startTime;
    }
}
