/*
 * Holds one retry step for observing LiveData: it waits an exponentially growing delay, then asks
 * the owner to observe again with one fewer retry remaining.
 */
package io.branch.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

internal class RetryLoop<T>(
    val owner: LiveQueryProvider,
    val retries: Int,
    val liveData: MutableLiveData<T>,
    val tag: String,
    val operation: () -> LiveData<T>
) {
    suspend fun retry() {
        val delayMillis = RetryBackoff.delayFor(retries)
        Logger.log("SafeRoomObservableProvider.getObservable", "Retrying with delay: $delayMillis")
        delay(delayMillis)
        owner.retryObserve(liveData, tag, operation, retries - 1)
    }
}
