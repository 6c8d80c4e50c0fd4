/*
 * Suspend callback that asks hintSource for a query hint at invocation time and reports success or
 * failure to the parent scope's events.
 */
package io.branch.search

class DispatchQueryHintLambda(private val parent: QueryHintScope,
                              private val hintSource: QueryHintSource) : suspend () -> Unit {
    override suspend fun invoke() {
        when (val hint = hintSource.queryHint()) {
            is Either.Success -> parent.events.onBranchQueryHintResult(hint.value)
            is Either.Failure -> parent.events.onBranchQueryHintError(hint.value)
        }
    }
}
