/*
 * Runs the app store search for the owning job and hands the outcome to notifyAppStore on the main
 * thread. When app store search is disabled, an empty JSON object is searched, so the search and
 * logging steps still run. Otherwise the JSON is loaded on the IO dispatcher, and a load failure
 * passes through unchanged as Either.No. Timing is logged against the shared resultRef before a
 * successful result's second member is released.
 */
package io.branch.search

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Handles app store search result fetching and notification.
 */
internal class AppStoreSearchFetcher(
        // owning search job
        private val parent: SearchController.SearchJob,
        private val resultRef: Ref.ObjectRef<LocalQueryResponse?>,
        // start time for analytics
        private val startTime: Long,
) {
    suspend fun fetch(scope: CoroutineScope) {
        // without app store search an empty JSON object is searched instead
        val either: Either<BranchSearchError, JSONObject> = if (!parent.controller.branch.config.isAppStoreSearchEnabled) {
            Either.Yes(JSONObject())
        } else {
            // fetch suspends here until loading finishes, so the search below never starts without
            // its JSON.
            withContext(Dispatchers.IO) {
                loadAppStoreJson()
            }
        }
        val objects = when (either) {
            is Either.Yes -> {
                AppStoreSearch.search(
                        resultRef.element,
                        parent.controller.branch,
                        parent.request.appStoreRequest,
                        either.value
                )
            }
            is Either.No -> {
                // The error is wrapped again so that both branches give the same Either type that
                // is used below.
                Either.No(either.value)
            }
        }

        // End time is taken after loading and searching, so the logged duration covers both.
        val end = System.currentTimeMillis()
        LocalSearchScope.logTiming(
                start = startTime,
                end = end,
                result = objects.status,
                source = "SOURCE_SQL_APP_STORE",
                queryResponse = resultRef.element,
                params = parent.controller.branch
        )
        when (objects) {
            is Either.Yes -> {
                // Only a successful result holds a pair whose second member is released; the error
                // branch has nothing to free.
                objects.value.second.release()
            }
            is Either.No -> {
            }
        }

        // The notification is launched rather than awaited, so fetch returns without waiting for
        // the main thread.
        scope.launch(Dispatchers.Main) {
            notifyAppStore(objects)
        }
    }
}
