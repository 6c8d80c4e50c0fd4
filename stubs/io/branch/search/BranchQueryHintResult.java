// Stands in for the Branch search SDK's local query hint result (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

public class BranchQueryHintResult {
    private final String mRequestId;
    private final List<String> mQueryHints;

    public BranchQueryHintResult(String requestId, List<String> queryHints) {
        mRequestId = requestId;
        mQueryHints = queryHints;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public List<String> getQueryHints() {
        return mQueryHints;
    }
}
