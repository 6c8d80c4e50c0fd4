/*
 * A static entry point that forwards context and core to SearchBootstrapCompanion.init.
 */
package io.branch.search

import android.content.Context

internal object SearchBootstrap {
    @JvmStatic
    fun init(context: Context, core: BranchCore) {
        SearchBootstrapCompanion.init(context, core)
    }
}
