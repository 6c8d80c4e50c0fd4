// Stands in for the Branch search SDK's coroutine scopes (missing core of the vendor SDK).
package io.branch.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object Scopes {
    private val work = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun workScope(): CoroutineScope = work
}
