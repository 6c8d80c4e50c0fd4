// Stands in for the Branch search SDK's request manager (missing core of the vendor SDK).
package io.branch.search

import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.Json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import org.json.JSONObject

class BranchSearchManager(private val core: BranchCore) {

    private fun url(path: String, query: String?): String {
        val builder = HttpUrl.parse(core.config.url + "/v1/" + path)!!.newBuilder()
        if (query != null) builder.addQueryParameter("q", query)
        return builder.build().toString()
    }

    private fun appId() = core.config.branchKey ?: ""

    private fun client(channel: Channel) = clients.getOrPut(channel) { RemoteSearchClient(channel) }

    suspend fun search(request: BranchSearchRequest): Either<JSONObject, BranchSearchError> =
        when (val response = client(Channel.SEARCH).fetch(appId(), core.session.sessionId, core, url("search", request.query))) {
            is Either.Yes -> Either.Success(response.value)
            is Either.No -> Either.Failure(response.value)
        }

    fun query(request: BranchSearchRequest, events: IBranchSearchEvents) {
        Scopes.workScope().launch(block = { PerformSearchLambda(this@BranchSearchManager, request, events).invoke() })
    }

    fun autoSuggest(request: BranchAutoSuggestRequest, events: IBranchAutoSuggestEvents) {
        client(Channel.AUTO_SUGGEST)
        Scopes.workScope().launch {
            val fetched = Ref.ObjectRef<Either<*, *>>()
            fetched.element = Either.Yes(FetchJsonLambda(Channel.AUTO_SUGGEST, appId(), core.session.sessionId, core, url("autosuggest", request.query)).invoke())
            withContext(Dispatchers.Main) { ForwardResultLambda(AutoSuggestHandlerScope(AutoSuggestDispatcher(events)), fetched).invoke() }
        }
    }

    suspend fun appStoreCatalogue(): Either<BranchSearchError, JSONObject> =
        client(Channel.SEARCH).fetch(appId(), core.session.sessionId, core, url("appstore", null))

    fun localQueryHint(events: IBranchLocalQueryHintEvents) {
        Scopes.workScope().launch {
            val scope = QueryHintScope(core, events)
            withContext(Dispatchers.Main) { DispatchQueryHintLambda(scope, QueryHintSource(scope)).invoke() }
        }
    }

    fun fetchRemoteConfiguration() {
        Scopes.workScope().launch {
            val response = client(Channel.CONFIG).fetch(appId(), core.session.sessionId, core, url("config", null))
            if (response is Either.Yes) core.config.setConfigData(response.value)
            if (response is Either.Yes) {
                val config = Json(builderAction = JsonConfigurator.instance).decodeFromString(KBranchRemoteConfigurationSerializer, response.value.toString())
                config.readUsageHistory(response.value)
                core.config.setSkeletonResolvers(config.searchSkeleton, config.zeroStateSkeleton)
                core.setRemoteConfiguration(config)
            }
        }
    }

    fun fetchBundle(callback: BundleUpdater.BundleCallback) {
        Scopes.workScope().launch {
            val response = client(Channel.CONFIG).fetch(appId(), core.session.sessionId, core, url("bundle", null))
            callback.onBundle((response as? Either.Yes)?.value)
        }
    }

    fun trackEvent(name: String, data: JSONObject) {
        sendRequest(url("analytics", null), JSONObject().put("name", name).put("data", data), Channel.TRACKING, core, null)
    }

    companion object {
        private val clients = HashMap<Channel, RemoteSearchClient>()

        @JvmStatic
        fun remoteClients(): Map<Channel, RemoteSearchClient> = clients

        @JvmStatic
        fun sendRequest(url: String, body: JSONObject?, channel: Channel, core: BranchCore?, listener: SearchEventListener?) {
            if (core == null) return
            Scopes.workScope().launch {
                val target = if (body == null) url else HttpUrl.parse(url)!!.newBuilder().addQueryParameter("body", body.toString()).build().toString()
                when (val response = clients.getOrPut(channel) { RemoteSearchClient(channel) }
                    .fetch(core.config.branchKey ?: "", core.session.sessionId, core, target)) {
                    is Either.Yes -> listener?.onJsonResult(channel.name, response.value, false)
                    is Either.No -> listener?.onError(channel.name, response.value.errorMsg, null)
                }
            }
        }

        @JvmStatic
        fun sendClickEvent(url: String, body: JSONObject?, channel: Channel, core: BranchCore?, listener: SearchEventListener?) {
            sendRequest(url, body, channel, core, listener)
        }
    }
}
