/*
 * Describes a shortcut's icon by package, user and shortcut id: load fetches it through IconLoader
 * and sets it on an ImageView. writeToParcel and CREATOR must keep the same field order, since the
 * Parcel carries no names. Equality and hash cover all three fields.
 */
package io.branch.search.ui

import android.os.Parcel
import android.os.Parcelable
import android.os.UserHandle
import android.widget.ImageView
import io.branch.search.IconLoader
import io.branch.search.R

class Shortcut(
    private val packageId: String,
    private val user: UserHandle,
    private val shortcutId: String
) : ImageLoadingStrategy() {
    override fun describeContents() = 0

    override fun equals(other: Any?) = if (this === other) true else {
        other is Shortcut && packageId == other.packageId
                && user == other.user
                && shortcutId == other.shortcutId
    }

    /**
     * Folds the three field hashes with multiplier 31, so objects that equals matches get the same
     * hash.
     */
    override fun hashCode() = (packageId.hashCode() * 31 + user.hashCode()) * 31 + shortcutId.hashCode()

    override fun load(v: ImageView) {
        // Clears any tag stored under this id before the new drawable is set, as AppIcon does.
        v.setTag(R.id.branch_url_id, null)

        val context = v.context
        val icon = IconLoader.getShortcutIcon(packageId, user, shortcutId, context)
        v.setImageDrawable(icon)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        user.writeToParcel(parcel, 0)
        parcel.writeString(shortcutId)
    }

    override fun toString() = "Shortcut(packageId=$packageId, user=$user, shortcutId=$shortcutId)"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Shortcut> = object : Parcelable.Creator<Shortcut> {
            override fun newArray(size: Int) = arrayOfNulls<Shortcut>(size)
            override fun createFromParcel(parcel: Parcel): Shortcut {
                // Reads package, UserHandle, then shortcut id, matching writeToParcel; either
                // string being null makes !! throw.
                return Shortcut(
                        parcel.readString()!!,
                        UserHandle.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!)
            }
        }
    }
}
