// Stands in for the Branch search SDK's auto-suggest processor hook (missing core of the vendor SDK).
package io.branch.search;

import java.util.List;

public interface BranchAutoSuggestProcessor {
    List<BranchAutoSuggestion> applyQuery(BranchAutoSuggestResult result);
}
