/*
 * Describes an app's icon by package and user: load draws it into an ImageView through IconLoader,
 * and writeToParcel with CREATOR flatten and rebuild it. Equality and hash use both fields.
 */
package io.branch.search.ui

import android.os.Parcel
import android.os.Parcelable
import android.os.UserHandle
import android.widget.ImageView
import io.branch.search.IconLoader
import io.branch.search.R

class AppIcon(val packageId: String, val user: UserHandle) : ImageLoadingStrategy() {
    override fun describeContents() = 0

    override fun equals(other: Any?) = if (this === other) true else {
        other is AppIcon && packageId == other.packageId && user == other.user
    }

    override fun hashCode() = packageId.hashCode() * 31 + user.hashCode()

    override fun load(v: ImageView) {
        // Clears the view's tag under this id before the icon is shown, so no value from an
        // earlier load stays attached.
        v.setTag(R.id.branch_url_id, null)

        val context = v.context
        val icon = IconLoader.getAppIcon(packageId, user, context)
        v.setImageDrawable(icon)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageId)
        user.writeToParcel(parcel, 0)
    }

    override fun toString() = "AppIcon(packageId=$packageId, user=$user)"

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AppIcon> = object : Parcelable.Creator<AppIcon> {
            // Reads in the order writeToParcel wrote: package string, then UserHandle; a null
            // string makes !! throw.
            override fun createFromParcel(parcel: Parcel) =
                    AppIcon(parcel.readString()!!, UserHandle.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<AppIcon>(size)
        }
    }
}
