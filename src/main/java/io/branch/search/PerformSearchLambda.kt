/*
 * Runs a search on the owner, parses a successful JSON response into a BranchSearchResult, and
 * hands the outcome to a result callback on the main dispatcher.
 */
package io.branch.search

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PerformSearchLambda(private val owner: BranchSearchManager,
                          private val request: BranchSearchRequest,
                          val events: IBranchSearchEvents): suspend () -> Unit {
    override suspend fun invoke() {
        val resultRef = Ref.ObjectRef<Either<BranchSearchResult, BranchSearchError>>()
        resultRef.element = when (val response = owner.search(request)) {
            is Either.Success -> {
                val (result, localResponse) = BranchSearchResult.fromJson(request, response.value)
                // The local response paired with the parsed result is completed before the result
                // is published; a failure is passed through unchanged.
                localResponse.complete()
                Either.Success(result)
            }
            is Either.Failure -> response
        }

        // return to the main thread
        withContext(Dispatchers.Main, ResultDispatchLambda(this, resultRef))
    }
}
