// Stands in for the Branch search SDK's cancellation of a call (missing core of the vendor SDK).
package io.branch.search

import okhttp3.Call

class CancelAction(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
