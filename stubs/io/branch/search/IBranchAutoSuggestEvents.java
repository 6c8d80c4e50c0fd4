// Stands in for the Branch search SDK's auto-suggest events (missing core of the vendor SDK).
package io.branch.search;

public interface IBranchAutoSuggestEvents {
    void onBranchAutoSuggestResult(BranchAutoSuggestResult result);

    void onBranchAutoSuggestError(BranchSearchError error);
}
