// Stands in for the Branch search SDK's source of a local query (missing core of the vendor SDK): the query's
// response (rejections, release) with its result, or the query hints of a hint request.
package io.branch.search

import java.util.UUID

class QueryHintSource(val response: LocalQueryResponse,
                      val result: Either<BranchLocalError, BaseSearchResult<BranchLocalAppResult>>,
                      private val scope: QueryHintScope? = null) {

    constructor(scope: QueryHintScope) : this(LocalQueryResponse(null, UUID.randomUUID().toString()),
            Either.No(BranchLocalError.EmptyQuery()), scope)

    fun queryHint(): Either<BranchQueryHintResult, BranchSearchError> {
        return try {
            val hint = QueryHintMapper(scope!!)(response)
            if (hint.queryHints.isEmpty()) Either.Failure(BranchSearchError(BranchSearchError.ERR_CODE.UNKNOWN, "No hints"))
            else Either.Success(hint)
        } finally {
            response.release()
        }
    }
}
