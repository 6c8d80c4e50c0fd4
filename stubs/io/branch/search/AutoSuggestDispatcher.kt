// Stands in for the Branch search SDK's auto-suggest dispatcher (missing core of the vendor SDK).
package io.branch.search

class AutoSuggestDispatcher(val events: IBranchAutoSuggestEvents)
