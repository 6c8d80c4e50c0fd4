/*
 * Launches `work` in the work scope on the IO dispatcher, with WorkCoroutine built from the
 * attempts and delay as its body.
 */
package io.branch.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal fun launchWork(
    attempts: Int,
    delayMillis: Long,
    work: () -> Unit
): Job {
    return Scopes.workScope().launch(Dispatchers.IO, block = WorkCoroutine(attempts, work, delayMillis))
}
