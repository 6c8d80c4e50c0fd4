// Stands in for the Branch search SDK's client of the Branch search server (missing core of the vendor SDK).
package io.branch.search

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject

class RemoteSearchClient(private val channel: Channel) {
    private var client: OkHttpClient? = null
    private var clientCore: BranchCore? = null

    @Synchronized
    private fun client(core: BranchCore): OkHttpClient = client.takeIf { clientCore === core }
        ?: OkHttpClientFactory.instance().newBuilder().apply {
            InterceptorFactory.STANDARD.createInterceptors(core, channel).forEach { addInterceptor(it) }
        }.build().also { client = it; clientCore = core }

    suspend fun fetch(appId: String, deviceId: String, core: BranchCore, requestUrl: String): Either<BranchSearchError, JSONObject> {
        val url = HttpUrl.parse(requestUrl)?.newBuilder()
            ?.addQueryParameter("app_id", appId)
            ?.addQueryParameter("device_id", deviceId)
            ?.build() ?: return Either.No(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, "Bad url $requestUrl"))
        return try {
            client(core).newCall(Request.Builder().url(url).build()).awaitResponse().use { response ->
                val body = response.body()?.string().orEmpty()
                if (response.isSuccessful) Either.Yes(JSONObject(body))
                else Either.No(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, "HTTP ${response.code()} $body"))
            }
        } catch (e: IOException) {
            Either.No(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, e.toString()))
        } catch (e: JSONException) {
            Either.No(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, e.toString()))
        }
    }
}
