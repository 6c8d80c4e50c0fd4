/*
 * Maps a LocalQueryResponse to LocalSearchResults through the core's localSearch searchResults
 * call.
 */
package io.branch.search

class LocalResultMapper(private val searchInternal: BranchCore) : (LocalQueryResponse) -> LocalSearchResults {
    override fun invoke(vr: LocalQueryResponse): LocalSearchResults = searchInternal.localInterface.localSearch().searchResults(vr)
}
