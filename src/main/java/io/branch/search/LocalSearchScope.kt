package io.branch.search

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.json.JSONException
import org.json.JSONObject

internal class LocalSearchScope(
    private val deferredIndexWait: Deferred<Unit> = CompletableDeferred(Unit)
) {
    /**
     * Suspends until the index wait completes; with the default, already-completed deferred it
     * returns immediately.
     */
    suspend fun awaitDeferred() = deferredIndexWait.await()

    /**
     * Tracking helpers for local calls. Reported values:
     * - `round_trip_time`: time between [startTimedMs] and [endTimedMs]
     * - `channel`: channel declared by request
     * - `source`: source of the call, generally the name of the provider
     * - `request_id`: id of the local query
     * - `success`: whether the call succeeded
     */
    companion object LocalCallTracker {
        fun trackLocalCall(
            startTimedMs: Long,
            endTimedMs: Long,
            success: Boolean,
            source: String,
            virtualRequest: LocalQueryRequest,
            branchSearch: BranchCore
        ) {
            val extras = JSONObject()
            try {
                // Example: start 1000 and end 1250 report a round_trip_time of 250.
                extras.put("round_trip_time", endTimedMs - startTimedMs)
                extras.put("channel", virtualRequest.channel)
                extras.put("source", source)
                extras.put("request_id", virtualRequest.requestId)
                extras.put("success", success)
            } catch (e: JSONException) {
                // A failed put is logged but does not stop tracking, so the event may go out with
                // only some of its fields.
                branchSearch.logError("LIRewrite.trackLocalCall", e, mapOf("request_id" to virtualRequest.requestId))
            }
            // Sent whether or not the JSON was fully built.
            branchSearch.trackEvent("local_api_calls", extras, false)
        }

        fun logTiming(start: Long, end: Long, result: Boolean, source: String, queryResponse: LocalQueryResponse?, params: BranchCore) {
            trackLocalCall(start, end, result, source, LocalQueryRequest(source, queryResponse?.requestId), params)
        }
    }
}
