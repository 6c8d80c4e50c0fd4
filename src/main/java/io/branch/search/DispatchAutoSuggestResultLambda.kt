/*
 * Suspend callback that reads resultRef only when invoked, not when built, and reports the held
 * value to the parent's events as an auto-suggest result or error.
 */
package io.branch.search

import kotlin.jvm.internal.Ref

class DispatchAutoSuggestResultLambda(private val parent: AutoSuggestDispatcher,
                                      private val resultRef : Ref.ObjectRef<Either<BranchAutoSuggestResult,
                                              BranchSearchError>>): suspend () -> Unit {
    override suspend fun invoke() = when (val result = resultRef.element) {
        is Either.Success -> parent.events.onBranchAutoSuggestResult(result.value)
        is Either.Failure -> parent.events.onBranchAutoSuggestError(result.value)
    }
}
