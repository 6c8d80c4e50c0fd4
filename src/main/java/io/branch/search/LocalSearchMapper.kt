/*
 * Maps a LocalQueryResponse plus the stored request to app results through the core's localSearch
 * searchApps call.
 */
package io.branch.search

class LocalSearchMapper(private val searchInternal: BranchCore,
                        private val request: BranchLocalSearchRequest) : (LocalQueryResponse) -> List<BranchLocalAppResult> {
    override fun invoke(vr: LocalQueryResponse): List<BranchLocalAppResult> = searchInternal.localInterface.localSearch().searchApps(request, vr)
}
