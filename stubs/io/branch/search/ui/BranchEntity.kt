// Stands in for the Branch search SDK's UI entity (missing core of the vendor SDK): what a UI row shows for a
// result, and how it opens.
package io.branch.search.ui

import android.content.Context
import io.branch.search.BranchError
import io.branch.search.IBranchIntentHandler

interface BranchEntity {
    val title: String
    val description: String?
    val isAd: Boolean
    val primaryImage: ImageLoadingStrategy
    val secondaryImage: ImageLoadingStrategy?
    val containerType: String?
    val contentType: String?
    val branchExtra: BranchExtra?

    fun open(context: Context, handler: IBranchIntentHandler?): BranchError?
}
