// Stands in for the Branch search SDK's on-device search result (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

public class BranchLocalSearchResult extends BaseSearchResult<BranchLocalAppResult> {
    public BranchLocalSearchResult(List<BranchLocalAppResult> results, String requestId) {
        super(BranchCore.getCore() != null ? BranchCore.getCore().session.getSessionId() : null, results, requestId);
    }
}
