// Stands in for the Branch search SDK's composite search events with the app store part (missing core of the vendor SDK).
package io.branch.search;

public interface IBranchExclusiveCompositeSearchPlusAppStoreEvents extends IBranchExclusiveCompositeSearchEvents, AppStoreEvents {
}
