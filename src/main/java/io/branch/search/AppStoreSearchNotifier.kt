package io.branch.search

import kotlin.jvm.internal.Ref

/**
 * Notifies a completion event with the app store search result.
 */
internal class AppStoreSearchNotifier(
        // owning search job
        private val parent: SearchController.SearchJob,
        private val resultRef: Ref.ObjectRef<LocalQueryResponse?>,
) {
    /**
     * The cast assumes the job's events implement AppStoreEvents, otherwise ClassCastException;
     * the error argument is always null.
     */
    fun publish() {
        (parent.events as AppStoreEvents).onAppStoreSearchComplete(
                BranchAppStoreSearchResult.fromResponse(resultRef.element),
                null
        )
    }
}
