// Stands in for the Branch search SDK's local query hint request (missing core of the vendor SDK).
package io.branch.search;

public class BranchQueryHintRequest extends BaseRequest<BranchQueryHintRequest> {
    public static BranchQueryHintRequest create() {
        return new BranchQueryHintRequest();
    }
}
