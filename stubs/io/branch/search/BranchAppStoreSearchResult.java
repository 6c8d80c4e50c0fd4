// Stands in for the Branch search SDK's app store search result (missing core of the vendor SDK): the store
// apps a query's app store part put on its response.
package io.branch.search;

import java.util.ArrayList;

public class BranchAppStoreSearchResult extends BaseSearchResult<BranchAppStoreLinkSearchResult> {
    public BranchAppStoreSearchResult(java.util.List<BranchAppStoreLinkSearchResult> results, String requestId) {
        super(BranchCore.getCore() != null ? BranchCore.getCore().session.getSessionId() : null, results, requestId);
    }

    public static BranchAppStoreSearchResult fromResponse(LocalQueryResponse response) {
        if (response == null) {
            return new BranchAppStoreSearchResult(new ArrayList<BranchAppStoreLinkSearchResult>(), null);
        }
        return new BranchAppStoreSearchResult(response.getAppStoreResults(), response.getRequestId());
    }
}
