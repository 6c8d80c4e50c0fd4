// Stands in for the Branch search SDK's full local search results type (missing core of the vendor SDK): the
// local part of a composite search, delivered as one BranchLocalSearchResult.
package io.branch.search

typealias LocalSearchResults = BranchLocalSearchResult
