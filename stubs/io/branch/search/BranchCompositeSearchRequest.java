// Stands in for the Branch search SDK's CompositeSearch request (missing core of the vendor SDK).
package io.branch.search;

public class BranchCompositeSearchRequest extends BaseRequest<BranchCompositeSearchRequest> {
    public static BranchCompositeSearchRequest create(String query) {
        BranchCompositeSearchRequest request = new BranchCompositeSearchRequest();
        request.mQuery = query;
        return request;
    }

    public BranchLocalSearchRequest getLocalRequest() {
        return BranchLocalSearchRequest.create(mQuery);
    }

    public BranchSearchRequest getAppStoreRequest() {
        return BranchSearchRequest.create(mQuery);
    }
}
