// Stands in for the Branch search SDK's on-device search request (missing core of the vendor SDK).
package io.branch.search;

public class BranchLocalSearchRequest extends BaseRequest<BranchLocalSearchRequest> {
    public static BranchLocalSearchRequest create(String query) {
        BranchLocalSearchRequest request = new BranchLocalSearchRequest();
        request.mQuery = query;
        return request;
    }
}
