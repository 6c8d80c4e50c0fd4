/*
 * Runs a zero state query and publishes the outcome on the main thread. On success, the records
 * become UI items through the configured resolver, are tracked and are wrapped in a
 * KBranchZeroStateResult. A failure becomes a BranchError converted from the local error. The
 * query response is released once the publish has been launched.
 */
package io.branch.search

import io.branch.search.ui.KBranchZeroStateEvents
import io.branch.search.ui.KBranchZeroStateResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ZeroStateSearchHandler(
        // owning controller
        private val parent: SearchController,
        // request to handle
        private val request: BranchZeroStateRequest,
        // events for this call
        private val events: KBranchZeroStateEvents,
) {
    suspend fun handle(scope: CoroutineScope) {
        // fetch the result
        val result: QueryHintSource = queryZeroState(
                parent.branch,
                request,
                scope
        )
        val cursorEither = result.result
        val hintless = when (cursorEither) {
            is Either.Yes -> {
                // The cast assumes a successful value is a BranchZeroStateResult; any other type
                // throws ClassCastException.
                val records = (cursorEither.value as BranchZeroStateResult).results
                val items = parent.branch.config.zeroStateSkeletonResolver.toUiItems(
                        parent.branch,
                        records,
                        result.response,
                        SearchSurface.ZERO_STATE
                )
                // Results are tracked before the publish is launched.
                trackZeroStateResults(parent.branch, items)
                Either.Yes(
                        KBranchZeroStateResult(items)
                )
            }
            is Either.No -> {
                // The cast assumes the failure is a BranchLocalError; any other type throws
                // ClassCastException.
                Either.No(BranchError.fromLocalError(cursorEither.value as BranchLocalError))
            }
        }

        scope.launch(Dispatchers.Main) {
            publishZeroState(hintless)
        }

        result.response.release()
    }
}
