// Stands in for the Branch search SDK's auto-suggest dispatcher (missing core of the vendor SDK): turns the
// server's answer into a result or an error for the caller's events.
package io.branch.search

import kotlin.jvm.internal.Ref
import org.json.JSONObject

class AutoSuggestDispatcher(val events: IBranchAutoSuggestEvents) {
    suspend fun onResult(json: JSONObject) {
        val resultRef = Ref.ObjectRef<Either<BranchAutoSuggestResult, BranchSearchError>>()
        resultRef.element = if (json.has("error_code")) {
            Either.Failure(BranchSearchError(BranchSearchError.ERR_CODE.REQUEST_FAILED, json.optString("error_message")))
        } else {
            Either.Success(BranchAutoSuggestResult.fromJson(json))
        }
        DispatchAutoSuggestResultLambda(this, resultRef).invoke()
    }
}
