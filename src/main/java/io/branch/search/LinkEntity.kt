/*
 * A parcelable search result that wraps a link result, exposes its display fields through
 * BranchEntity, and hands opening over to the wrapped link.
 */
package io.branch.search

import android.content.Context
import io.branch.search.ui.BranchEntity
import io.branch.search.ui.BranchExtra
import io.branch.search.ui.ImageLoadingStrategy
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LinkEntity(
    val link: BranchBaseLinkResult,
    override val title: String,
    override val description: String?,
    override val isAd: Boolean,
    override val primaryImage: ImageLoadingStrategy,
    override val secondaryImage: ImageLoadingStrategy?,
    val retrievedLocally: Boolean,
    override val containerType: String?,
    override val contentType: String?,
    override val branchExtra: BranchExtra?
) : BranchEntity {
    /**
     * A null result from the link's open stays null, and any other result is converted with
     * BranchError.from.
     */
    override fun open(context: Context, handler: IBranchIntentHandler?): BranchError? =
        link.open(context, handler)?.let { BranchError.from(it) }
}
