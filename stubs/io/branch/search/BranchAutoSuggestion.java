// Stands in for the Branch search SDK's auto-suggest entry (missing core of the vendor SDK).
package io.branch.search;

public class BranchAutoSuggestion {
    private final String mQuery;

    public BranchAutoSuggestion(String query) {
        mQuery = query;
    }

    public String getQuery() {
        return mQuery;
    }

    @Override
    public String toString() {
        return mQuery;
    }
}
