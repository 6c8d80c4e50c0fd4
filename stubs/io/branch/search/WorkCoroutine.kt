// Stands in for the Branch search SDK's retried background work (missing core of the vendor SDK).
package io.branch.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class WorkCoroutine(private val attempts: Int, private val work: () -> Unit, private val delayMillis: Long) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (attempt in 1..attempts) {
            try {
                work()
                return
            } catch (e: Exception) {
                Logger.logException("WorkCoroutine attempt $attempt", e)
                delay(delayMillis)
            }
        }
    }
}
