package io.branch.search

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response
import org.json.JSONObject

suspend fun Call.awaitResponse() = suspendCancellableCoroutine<Response> { continuation ->
    enqueue(ResponseCallback(continuation))
    // Cancelling the waiting coroutine hands this call to CancelAction.
    continuation.invokeOnCancellation(CancelAction(this))
}

/**
 * Both sides return a JSONObject; an error comes back as its JSON form.
 */
fun Either<BranchSearchError, JSONObject>.getJson(): JSONObject = when (this) {
    is Either.Yes -> value
    is Either.No -> value.toJson()
}
