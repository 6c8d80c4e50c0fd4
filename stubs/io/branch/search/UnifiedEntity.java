// Stands in for the Branch search SDK's unified_entities row (missing core of the vendor SDK).
package io.branch.search;

public class UnifiedEntity {
    public final String requestId;
    public final int resultId;
    public final String entityId;
    public final String packageId;
    public final String shortcutId;
    public final Long userId;
    public final long timestamp;

    public UnifiedEntity(String requestId, int resultId, String entityId, String packageId, String shortcutId, Long userId, long timestamp) {
        this.requestId = requestId;
        this.resultId = resultId;
        this.entityId = entityId;
        this.packageId = packageId;
        this.shortcutId = shortcutId;
        this.userId = userId;
        this.timestamp = timestamp;
    }
}
