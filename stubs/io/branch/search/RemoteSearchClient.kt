// Stands in for the Branch search SDK's client of the Branch search server (missing core of the vendor SDK).
package io.branch.search

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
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
        val request = Request.Builder().url(url).build()
        val start = System.currentTimeMillis()
        var response: Response? = null
        return try {
            client(core).newCall(request).awaitResponse().use {
                response = it
                val body = it.body()?.string().orEmpty()
                if (it.isSuccessful) Either.Yes(JSONObject(body))
                else failed(core, start, request, it, null, "HTTP ${it.code()} $body")
            }
        } catch (e: IOException) {
            failed(core, start, request, response, e, e.toString())
        } catch (e: JSONException) {
            failed(core, start, request, response, e, e.toString())
        }
    }

    private fun failed(core: BranchCore, start: Long, request: Request, response: Response?, e: Exception?, message: String): Either<BranchSearchError, JSONObject> {
        if (channel != Channel.TRACKING) {
            core.trackEvent("network_trace", buildTraceLog(start, System.currentTimeMillis(), request.url().toString().length, 0, channel, request, response, e), false)
        }
        return Either.No(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, message))
    }
}
