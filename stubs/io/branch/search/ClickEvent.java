// Stands in for the Branch search SDK's search_clicks row (missing core of the vendor SDK).
package io.branch.search;

public class ClickEvent {
    public final String sessionId;
    public final String requestId;
    public final long timestamp;
    public final String entityId;

    public ClickEvent(String sessionId, String requestId, long timestamp, String entityId) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.entityId = entityId;
    }
}
