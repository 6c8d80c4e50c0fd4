// Stands in for the Branch search SDK's query hint scope (missing core of the vendor SDK).
package io.branch.search

class QueryHintScope(val branchSearch: BranchCore, val events: IBranchLocalQueryHintEvents)
