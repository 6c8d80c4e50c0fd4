// Stands in for the Branch search SDK's composite search events (missing core of the vendor SDK).
package io.branch.search;

public interface IBranchExclusiveCompositeSearchEvents {
    void onBranchLocalSearchComplete(BranchLocalSearchResult result);

    void onBranchRemoteSearchComplete(BranchSearchResult result, BranchSearchError error);
}
