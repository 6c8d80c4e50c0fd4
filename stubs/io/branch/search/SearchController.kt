// Stands in for the Branch search SDK's search controller (missing core of the vendor SDK): runs the local,
// app store and remote parts of a composite search, and zero-state queries, on the work scope.
package io.branch.search

import io.branch.search.ui.KBranchZeroStateEvents
import io.branch.search.ui.KBranchZeroStateResult
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SearchController(val branch: BranchCore) {

    fun compositeSearch(request: BranchCompositeSearchRequest, events: IBranchExclusiveCompositeSearchEvents, remote: Boolean) {
        SearchJob(this, request, events, null).start(remote)
    }

    fun zeroState(request: BranchZeroStateRequest, events: KBranchZeroStateEvents) {
        Scopes.workScope().launch(ZeroStateCall(events)) {
            ZeroStateSearchHandler(this@SearchController, request, events).handle(this)
        }
    }

    class SearchJob(val controller: SearchController, val request: BranchCompositeSearchRequest,
                    val events: IBranchExclusiveCompositeSearchEvents?,
                    val uiResources: ((List<BranchLocalAppResult>) -> Unit)?) : AbstractCoroutineContextElement(SearchJob) {
        companion object Key : CoroutineContext.Key<SearchJob>

        val appStoreResponse = Ref.ObjectRef<LocalQueryResponse?>()

        fun start(remote: Boolean) {
            val local = Ref.ObjectRef<LocalQueryResponse?>()
            local.element = LocalQueryResponse(request.query, UUID.randomUUID().toString())
            val handled = AtomicBoolean(true)
            val remoteRequest = if (remote) BranchSearchRequest.create(request.query) else null
            Scopes.workScope().launch(this) {
                LocalSearchHandler(this@SearchJob, local, AtomicBoolean(), events, remoteRequest, handled).handle(this)
                if (events is AppStoreEvents) {
                    appStoreResponse.element = LocalQueryResponse(request.query, UUID.randomUUID().toString())
                    AppStoreSearchFetcher(this@SearchJob, appStoreResponse, System.currentTimeMillis()).fetch(this)
                }
                if (remoteRequest != null && handled.get()) {
                    val result = Ref.ObjectRef<Either<*, *>>()
                    result.element = controller.branch.manager.search(remoteRequest)
                    withContext(Dispatchers.Main) {
                        ForwardSecondaryResultLambda(SearchHandlerScope(RemoteResultHandler(remoteRequest, events)), result).invoke()
                    }
                }
            }
        }
    }

    class RemoteResultHandler(private val request: BranchSearchRequest, private val events: IBranchExclusiveCompositeSearchEvents?) {
        fun onResult(json: JSONObject) {
            if (json.has("error_code")) {
                events?.onBranchRemoteSearchComplete(null, BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, json.optString("error_message")))
                return
            }
            val result = BranchSearchResult.fromJson(request, json)
            result.second.complete()
            events?.onBranchRemoteSearchComplete(result.first, null)
        }
    }

    class ZeroStateCall(val events: KBranchZeroStateEvents) : AbstractCoroutineContextElement(ZeroStateCall) {
        companion object Key : CoroutineContext.Key<ZeroStateCall>
    }
}

val Either<*, *>.status: Boolean
    get() = isYes()

fun queryLocalSearch(branch: BranchCore, request: BranchLocalSearchRequest, scope: CoroutineScope, query: String?): QueryHintSource {
    val response = LocalQueryResponse(query ?: request.query, UUID.randomUUID().toString())
    if (response.query.isNullOrBlank()) {
        return QueryHintSource(response, Either.No(BranchLocalError.EmptyQuery()))
    }
    return QueryHintSource(response, Either.Yes(LocalResultMapper(branch)(response)))
}

fun queryZeroState(branch: BranchCore, request: BranchZeroStateRequest, scope: CoroutineScope): QueryHintSource {
    val response = LocalQueryResponse(null, UUID.randomUUID().toString())
    val recent = branch.localInterface.localSearch().recentApps()
    if (recent.isEmpty()) {
        return QueryHintSource(response, Either.No(BranchLocalError("No recent apps")))
    }
    return QueryHintSource(response, Either.Yes(BranchZeroStateResult(recent, branch.session.sessionId)))
}

fun CoroutineScope.showLocalResults(items: List<BranchLocalAppResult>) {
    coroutineContext[SearchController.SearchJob]?.uiResources?.invoke(items)
}

fun CoroutineScope.showLocalEmpty(objects: Either<*, *>) {
    coroutineContext[SearchController.SearchJob]?.uiResources?.invoke(emptyList())
}

fun CoroutineScope.showEmptyQuery(objects: Either<*, *>) {
    coroutineContext[SearchController.SearchJob]?.uiResources?.invoke(emptyList())
}

fun trackLocalResults(branch: BranchCore, records: List<BranchLocalAppResult>) {
    branch.trackEvent("local_results", JSONObject().put("results", records.map { it.packageName }.toString()), false)
}

fun trackZeroStateResults(branch: BranchCore, items: List<BranchLocalAppResult>) {
    branch.trackEvent("zero_state_results", JSONObject().put("results", items.map { it.packageName }.toString()), false)
}

fun CoroutineScope.publishZeroState(result: Either<BranchError, KBranchZeroStateResult>) {
    val events = coroutineContext[SearchController.ZeroStateCall]!!.events
    when (result) {
        is Either.Yes -> events.onBranchZeroStateResult(result.value)
        is Either.No -> events.onBranchZeroStateError(result.value)
    }
}

suspend fun CoroutineScope.loadAppStoreJson(): Either<BranchSearchError, JSONObject> =
    coroutineContext[SearchController.SearchJob]!!.controller.branch.manager.appStoreCatalogue()

fun CoroutineScope.notifyAppStore(objects: Either<BranchSearchError, Pair<BranchAppStoreSearchResult, LocalQueryResponse>>) {
    val job = coroutineContext[SearchController.SearchJob]!!
    when (objects) {
        is Either.Yes -> AppStoreSearchNotifier(job, job.appStoreResponse).publish()
        is Either.No -> (job.events as AppStoreEvents).onAppStoreSearchComplete(null, objects.value)
    }
}
