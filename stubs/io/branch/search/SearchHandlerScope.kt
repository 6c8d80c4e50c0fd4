// Stands in for the Branch search SDK's search handler scope (missing core of the vendor SDK): the handler of a
// composite search's remote (secondary) part.
package io.branch.search

class SearchHandlerScope(val secondaryHandler: SearchController.RemoteResultHandler)
