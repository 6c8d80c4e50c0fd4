// Stands in for the Branch search SDK's app store part of the composite search events (missing core of the
// vendor SDK); callers that take no app store results keep the empty default.
package io.branch.search;

public interface AppStoreEvents {
    default void onAppStoreSearchComplete(BranchAppStoreSearchResult result, BranchSearchError error) {
    }
}
