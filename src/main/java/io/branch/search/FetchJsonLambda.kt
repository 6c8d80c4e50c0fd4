package io.branch.search

import org.json.JSONObject

class FetchJsonLambda(private val client: Channel,
                      private val appId: String,
                      private val deviceId: String,
                      private val searchInternal: BranchCore,
                      private val requestUrl: String): suspend () -> JSONObject {
    override suspend fun invoke(): JSONObject {
        // a client missing from the cache is created for this call only, not stored
        val remote = BranchSearchManager.remoteClients()[client] ?: RemoteSearchClient(client)

        return remote.fetch(appId, deviceId, searchInternal, requestUrl).convert()
    }

}
