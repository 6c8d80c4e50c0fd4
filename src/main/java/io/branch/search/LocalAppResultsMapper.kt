/*
 * Maps a LocalQueryResponse, with the stored request, to app results through the core's appResults
 * searchApps call.
 */
package io.branch.search

class LocalAppResultsMapper(private val searchInternal: BranchCore,
                            private val request: BranchLocalSearchRequest) : (LocalQueryResponse) -> List<BranchLocalAppResult> {
    override fun invoke(vr: LocalQueryResponse): List<BranchLocalAppResult> = searchInternal.localInterface.appResults().searchApps(request, vr)
}
