// Stands in for the Branch search SDK's UI skeleton resolver (missing core of the vendor SDK): turns the
// records of a surface into the items it shows, leaving out (and reporting on the response) apps that can
// no longer be launched.
package io.branch.search.internal.ui

import io.branch.search.BranchCore
import io.branch.search.BranchLocalAppResult
import io.branch.search.LocalQueryResponse
import io.branch.search.SearchSurface

class UISkeletonResolver {
    fun toUiItems(branch: BranchCore, records: List<BranchLocalAppResult>, response: LocalQueryResponse,
                  surface: SearchSurface): List<BranchLocalAppResult> {
        val packageManager = branch.context.packageManager
        return records.filter { record ->
            (packageManager.getLaunchIntentForPackage(record.packageName) != null).also {
                if (!it) response.rejectResult(record, "not_launchable_" + surface.name.lowercase())
            }
        }
    }
}
