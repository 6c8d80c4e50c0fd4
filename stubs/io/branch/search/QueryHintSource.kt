// Stands in for the Branch search SDK's query hint source (missing core of the vendor SDK).
package io.branch.search

import java.util.UUID

class QueryHintSource(private val scope: QueryHintScope) {
    fun queryHint(): Either<BranchQueryHintResult, BranchSearchError> {
        val response = LocalQueryResponse(null, UUID.randomUUID().toString())
        return try {
            val hint = QueryHintMapper(scope)(response)
            if (hint.queryHints.isEmpty()) Either.Failure(BranchSearchError(BranchSearchError.ERR_CODE.UNKNOWN, "No hints"))
            else Either.Success(hint)
        } finally {
            response.release()
        }
    }
}
