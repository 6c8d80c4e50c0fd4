/*
 * Wraps one app store link as an app result. The link's fields, a fixed APP_STORE type, a score of
 * 0f and a one-element list holding the link go to the base constructor. Parcelling stores only
 * the link and rebuilds everything else from it.
 */
package io.branch.search

import android.os.Parcel
import android.os.Parcelable

/**
 * App result backed by a single [BranchAppStoreLinkResult] from app store search.
 */
class BranchAppStoreLinkSearchResult(
        link: BranchAppStoreLinkResult) :
        BranchBaseAppResult<BranchAppStoreLinkResult>(
                link.apiName,
                link.requestId,
                link.resultId,
                link.destination_store_id,
                link.userHandle,
                link.appName,
                link.imageUrl,
                link.ranking_hint,
                0f,
                listOf(link),
                ResultType.APP_STORE,
                link.destination_store_id,
                "app_store_search",
                "app_store"
        ) {

    /**
     * Exposed as a plain Java field; this is the same object placed in the base result list.
     */
    @JvmField
    val link: BranchAppStoreLinkResult = link

    init {
        // Kotlin runs initializers in declaration order, so link is already assigned when
        // initialize() runs.
        initialize()
    }

    /**
     * The non-null assertion throws if the parcel holds a null link.
     */
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<BranchAppStoreLinkResult>(BranchAppStoreLinkResult::class.java.classLoader)!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the link is written: the parcel constructor reads only it and rebuilds the base
        // fields from it.
        parcel.writeParcelable(link, 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable framework looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BranchAppStoreLinkSearchResult> = object : Parcelable.Creator<BranchAppStoreLinkSearchResult> {
            override fun createFromParcel(parcel: Parcel): BranchAppStoreLinkSearchResult {
                return BranchAppStoreLinkSearchResult(parcel)
            }

            override fun newArray(size: Int): Array<BranchAppStoreLinkSearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
