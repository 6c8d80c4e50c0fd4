/*
 * Runs the local search for the owning job and picks one way to deliver the outcome. Non-empty
 * results go to UI items when UI resources exist. Otherwise they go to the events callback,
 * guarded by the shared completed flag. Empty or failed results either show an empty view or set
 * the shared handled flag, depending on request and error kind. The query response is released on
 * every path.
 */
package io.branch.search

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles fetching local apps and [IBranchExclusiveCompositeSearchEvents.onBranchLocalSearchComplete] callback.
 */
internal class LocalSearchHandler(
        // owning search job
        private val parent: SearchController.SearchJob,
        private val resultRef: Ref.ObjectRef<LocalQueryResponse?>,
        // set once the local results have been delivered
        private val completed: AtomicBoolean,
        private val events: IBranchExclusiveCompositeSearchEvents?,
        private val request: BranchSearchRequest?,
        private val handled: AtomicBoolean,
) {
    suspend fun handle(scope: CoroutineScope) {
        // The query of any earlier response in resultRef is passed along; it is null when none
        // exists yet.
        val result: QueryHintSource = queryLocalSearch(
                parent.controller.branch,
                parent.request.localRequest,
                scope,
                resultRef.element?.query
        )
        val cursorEither = result.result
        // A success with no records falls through to the empty and error branches below.
        if (cursorEither is Either.Yes && cursorEither.value.results.isNotEmpty()) {
            // results are available
            val records = cursorEither.value.results
            // UI resources take precedence over events; with results but neither present, nothing
            // is delivered.
            when {
                parent.uiResources != null -> {
                    val items = parent.controller.branch.config.localSkeletonResolver.toUiItems(
                            parent.controller.branch,
                            records,
                            result.response,
                            SearchSurface.LOCAL
                    )
                    scope.launch(Dispatchers.Main) {
                        showLocalResults(items)
                    }
                }
                events != null -> {
                    scope.launch(Dispatchers.Main) {
                        // only if not already completed
                        if (!completed.getAndSet(true)) {
                            val sanitizedResult = BranchLocalSearchResult(
                                    records,
                                    cursorEither.value.requestId
                            )
                            // Tracking happens only on this callback path, not when results go to
                            // UI items.
                            trackLocalResults(
                                    parent.controller.branch,
                                    records
                            )
                            events.onBranchLocalSearchComplete(sanitizedResult)
                        }
                    }
                }
            }
        } else if (request == null) {
            // Without a request, both empty results and errors are shown through the empty view.
            scope.launch(Dispatchers.Main) {
                showLocalEmpty(
                        objects = cursorEither
                )
            }
        } else if (cursorEither !is Either.No || cursorEither.value !is BranchLocalError.EmptyQuery) {
            // With a request, every outcome except an EmptyQuery error is marked handled, and
            // nothing is shown.
            handled.set(true)
        } else {
            handled.set(false)
            scope.launch(Dispatchers.Main) {
                showEmptyQuery(
                        objects = cursorEither
                )
            }
        }
        try {
            // A NullPointerException from release is caught, so it does not propagate out of
            // handle.
            result.response.release()
        } catch (e: NullPointerException) {
        }
    }
}
