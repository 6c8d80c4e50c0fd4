// Stands in for the Branch search SDK's Search request (missing core of the vendor SDK).
package io.branch.search;

public class BranchSearchRequest extends BaseRequest<BranchSearchRequest> {
    public static BranchSearchRequest create(String query) {
        BranchSearchRequest request = new BranchSearchRequest();
        request.mQuery = query;
        return request;
    }
}
