// Stands in for the Branch search SDK's UI skeleton resolver (missing core of the vendor SDK): turns the
// records of a surface into the items its containers show, leaving out (and reporting on the response)
// apps that can no longer be launched.
package io.branch.search.internal.ui

import io.branch.search.BranchCore
import io.branch.search.BranchLocalAppResult
import io.branch.search.LocalQueryResponse
import io.branch.search.SearchSurface
import kotlinx.serialization.Serializable

@Serializable
sealed class UISkeletonResolver {
    typealias Default = io.branch.search.internal.ui.Default

    abstract val adLogic: AdLogic

    fun toUiItems(branch: BranchCore, records: List<BranchLocalAppResult>, response: LocalQueryResponse,
                  surface: SearchSurface): List<BranchLocalAppResult> {
        val packageManager = branch.context.packageManager
        val launchable = records.filter { record ->
            (packageManager.getLaunchIntentForPackage(record.packageName) != null).also {
                if (!it) response.rejectResult(record, "not_launchable_" + surface.name.lowercase())
            }
        }
        return when (this) {
            is Default -> containers.flatMap { container ->
                when (container) {
                    is AppContainerResolver -> launchable.take(container.maxApps ?: launchable.size)
                }
            }
        }
    }
}
