// Stands in for the Branch search SDK's click record (missing core of the vendor SDK).
package io.branch.search;

public class BranchClick {
    public final String sessionId;
    public final String requestId;
    public final long timestamp;
    public final String packageName;
    public final int resultId;
    public final String entityId;

    public BranchClick(String sessionId, String requestId, long timestamp, String packageName, int resultId, String entityId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.packageName = packageName;
        this.resultId = resultId;
        this.entityId = entityId;
    }
}
