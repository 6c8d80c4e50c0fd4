// Stands in for the Branch search SDK's base of search results (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

public abstract class BaseSearchResult<T> {
    private final String mSessionId;
    private final List<T> mResults;
    private final String mRequestId;

    public BaseSearchResult(String sessionId, List<T> results) {
        this(sessionId, results, null);
    }

    public BaseSearchResult(String sessionId, List<T> results, String requestId) {
        mSessionId = sessionId;
        mResults = results;
        mRequestId = requestId;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public List<T> getResults() {
        return mResults;
    }
}
