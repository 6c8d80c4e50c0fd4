// Stands in for the Branch search SDK's AutoSuggest request (missing core of the vendor SDK).
package io.branch.search;

public class BranchAutoSuggestRequest extends BaseRequest<BranchAutoSuggestRequest> {
    public static BranchAutoSuggestRequest create(String query) {
        BranchAutoSuggestRequest request = new BranchAutoSuggestRequest();
        request.mQuery = query;
        return request;
    }
}
