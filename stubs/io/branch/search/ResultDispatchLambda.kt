// Stands in for the Branch search SDK's main-thread hand-off of search results (missing core of the vendor SDK).
package io.branch.search

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class ResultDispatchLambda(private val parent: PerformSearchLambda,
                           private val resultRef: Ref.ObjectRef<Either<BranchSearchResult, BranchSearchError>>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = when (val result = resultRef.element) {
        is Either.Success -> parent.events.onBranchSearchResult(result.value)
        is Either.Failure -> parent.events.onBranchSearchError(result.value)
    }
}
