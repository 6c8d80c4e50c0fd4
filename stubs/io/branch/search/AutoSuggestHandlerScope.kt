// Stands in for the Branch search SDK's auto-suggest handler scope (missing core of the vendor SDK).
package io.branch.search

class AutoSuggestHandlerScope(val handler: AutoSuggestDispatcher)
