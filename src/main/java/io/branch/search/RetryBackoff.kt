package io.branch.search

import kotlin.math.exp

/**
 * Each lost retry multiplies the delay by e; retry(-1) gives 27299 ms.
 */
object RetryBackoff {

    /**
     * Exponential backoff, growing as the remaining retries go down:
     *
     * - retry(3) -> 500 ms
     * - retry(2) -> 1359 ms
     * - retry(1) -> 3694 ms
     * - retry(0) -> 10042 ms
     */
    fun delayFor(retries: Int): Long = (500 * exp((3.0 - retries))).toLong()
}
