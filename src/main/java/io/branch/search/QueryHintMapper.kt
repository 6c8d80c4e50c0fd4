/*
 * Turns a LocalQueryResponse into a query hint result through the parent scope's localSearch
 * queryHint call; invoking the mapper just calls toQueryHintResult.
 */
package io.branch.search

class QueryHintMapper(private val parent: QueryHintScope) : (LocalQueryResponse) -> BranchQueryHintResult {
    fun toQueryHintResult(vr: LocalQueryResponse): BranchQueryHintResult = parent.branchSearch
            .localInterface.localSearch().queryHint(vr)

    override fun invoke(vr: LocalQueryResponse) = toQueryHintResult(vr)
}
