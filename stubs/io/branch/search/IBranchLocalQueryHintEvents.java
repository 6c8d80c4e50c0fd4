// Stands in for the Branch search SDK's local query hint events (missing core of the vendor SDK).
package io.branch.search;

public interface IBranchLocalQueryHintEvents {
    void onBranchQueryHintResult(BranchQueryHintResult result);

    void onBranchQueryHintError(BranchSearchError error);
}
