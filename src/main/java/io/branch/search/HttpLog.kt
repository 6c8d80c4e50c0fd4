/*
 * Builds a JSON trace record for one HTTP exchange, with timing, payload size, retry count,
 * channel, any exception, the status code and the redirect hops. When a response exists, its
 * priorResponse chain is unrolled oldest first, and the hops whose request URL differs from the
 * original request's URL become the redirect list.
 */
package io.branch.search

import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * The receiver must be non-null, since `curr!!` throws on the first pass. Each response is
 * inserted at index 0, so the returned list runs from the earliest prior response to the given
 * one.
 */
private fun Response?.priorResponses(): List<Response> {
    val list = mutableListOf<Response>()
    var curr = this
    do {
        list.add(0, curr!!)
        curr = curr.priorResponse()
    } while (curr != null)
    return list
}

internal fun buildTraceLog(
    start: Long,
    end: Long,
    payloadSize: Int,
    retryCount: Int,
    channel: Channel,
    request: Request,
    response: Response?,
    exception: Exception?
): JSONObject {
    return JSONObject().apply {
        put("start_time", start)
        put("channel", channel.toString())
        // For example, start 1000 and end 1250 give a round_trip_time of 250.
        put("round_trip_time", end - start)
        put("size", payloadSize)
        put("retry_count", retryCount)
        exception?.run { put("exception", "${javaClass.name} $message") }

        val url = request.url()
        if (response == null) {
            put("url", url.toString())
            put("status_code", 0)
            put("redirects", JSONArray())
        } else {
            // Because the list is oldest first, `first()` below reports the code of the earliest
            // response in the chain, not the final one.
            val responses = response.priorResponses()
            val redirects = JSONArray().apply {
                responses
                    .filter { it.request().url() != url }
                    .forEach {
                        put(
                            JSONObject().apply {
                                put("url", it.request().url().toString())
                                put("status_code", it.code())
                            }
                        )
                    }
            }
            put("url", url.toString())
            put("status_code", responses.first().code())
            put("redirects", redirects)
        }
    }
}
