// Stands in for the Branch search SDK's app_clicks row (missing core of the vendor SDK).
package io.branch.search;

public class AppClick {
    public final String sessionId;
    public final String requestId;
    public final long timestamp;
    public final String packageName;

    public AppClick(String sessionId, String requestId, long timestamp, String packageName) {
        this.sessionId = sessionId;
        this.requestId = requestId;
        this.timestamp = timestamp;
        this.packageName = packageName;
    }
}
