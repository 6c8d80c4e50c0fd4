/*
 * Suspend callback that always reports an UNKNOWN BranchSearchError to the given auto-suggest
 * listener.
 */
package io.branch.search

class NotifyAutoSuggestErrorLambda(private val listener: IBranchAutoSuggestEvents): suspend () -> Unit {
    override suspend fun invoke() = listener.onBranchAutoSuggestError(BranchSearchError(BranchSearchError.ERR_CODE.UNKNOWN))
}
