// Stands in for the Branch search SDK's virtual request of a local call (missing core of the vendor SDK).
package io.branch.search;

public class LocalQueryRequest {
    private final String mChannel;
    private final String mRequestId;

    public LocalQueryRequest(String channel, String requestId) {
        mChannel = channel;
        mRequestId = requestId;
    }

    public String getChannel() {
        return mChannel;
    }

    public String getRequestId() {
        return mRequestId;
    }
}
