/*
 * Resets the preview slots of a 2x2 container from finalIconIndex to the end of its child list. If
 * whitAnim is set, it then has the delegate show the preview icons.
 */
package com.miui.home.launcher.folder

import android.util.Log
import java.util.function.Consumer

class PreviewDrawableClearer(private val container: BaseFolderIconPreviewContainer2X2,
                             private val finalIconIndex: Int,
                             private val whitAnim: Boolean
) : Consumer<Void?> {
    override fun accept(aVoid: Void?) {
        try {
            val size: Int = container.mPvChildList!!.size
            for (i in finalIconIndex until size) {
                // With fewer real children than mLargeIconNum + 1, the slot is emptied. Otherwise
                // it gets the placeholder, set only if it isn't already there.
                if (container.mRealPvChildCount < container.mLargeIconNum + 1) {
                    val iconView: FolderPreviewIconView? =
                            container.mPvChildList!!.get(i) as FolderPreviewIconView?
                    iconView?.setImageDrawable(null)
                } else {
                    val iconView: FolderPreviewIconView? =
                            container.mPvChildList!!.get(i) as FolderPreviewIconView?
                    if (iconView != null
                            && iconView.drawable != container.mFolderIconPlaceholderDrawable) {
                        iconView.setImageDrawable(container.mFolderIconPlaceholderDrawable)
                    }
                }
                // Every slot handled here loses its buddy info, whatever drawable it got.
                val iconView: FolderPreviewIconView? =
                        container.mPvChildList!!.get(i) as FolderPreviewIconView?
                iconView?.mBuddyInfo = null
            }
        } catch (ex: IndexOutOfBoundsException) {
            // If the list shrinks mid-loop, get throws and the remaining slots stay as they are.
            // The animation step below still runs.
            Log.i(container.TAG, "An IndexOutOfBoundsException occurred when clear Drawable")
        }

        if (whitAnim) {
            container.mFolderIconPreviewAnimDelegate.showPreviewIcon(container.mPvChildList)
        }
    }
}
