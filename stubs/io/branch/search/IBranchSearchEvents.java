// Stands in for the Branch search SDK's search events (missing core of the vendor SDK).
package io.branch.search;

public interface IBranchSearchEvents {
    void onBranchSearchResult(BranchSearchResult result);

    void onBranchSearchError(BranchSearchError error);
}
