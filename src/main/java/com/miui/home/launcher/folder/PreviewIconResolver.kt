/*
 * Loads the drawable for one preview slot of a 2x2 container, using the shortcut si given at
 * construction.
 */
package com.miui.home.launcher.folder

import android.graphics.drawable.Drawable
import android.view.View
import com.miui.home.launcher.IconCache
import com.miui.home.launcher.ShortcutInfo
import com.miui.home.launcher.util.TempLog
import java.util.function.Function

class PreviewIconResolver(private val container: BaseFolderIconPreviewContainer2X2,
                          private val currentIndex: Int,
                          private val si: ShortcutInfo,
                          private val iconCache: IconCache,
                          private val isToggle: Boolean
) : Function<ShortcutInfo, Drawable?> {
    override fun apply(originalShortcutInfo: ShortcutInfo): Drawable? {
        val folderIcon: View
        // Only the slot lookup holds the lock. An index at or past mRealPvChildCount is not a real
        // icon slot, so the result is null.
        synchronized(container.mPvChildList!!) {
            if (currentIndex >= container.mRealPvChildCount) {
                return null
            }
            folderIcon = container.mPvChildList!![currentIndex]

        }
        val iconView = folderIcon as FolderPreviewIconView
        var oldDrawable: Drawable? = null
        // When not toggling, the slot's current drawable is passed as the old drawable.
        if (!isToggle) {
            oldDrawable = iconView.drawable
        }
        val drawable = si.getIconDrawable(container.context, iconCache, oldDrawable)
        if (drawable != null) {
            TempLog.w("PreviewDisappear", "2X2 got icon for: " + si.packageName + " drawable: " + drawable)
            if (container.canDrawableAnimating(drawable)) {
                // Drawables the container may animate are returned as a new instance from their
                // constant state, or as null if they have none.
                return drawable.constantState?.newDrawable()
            }
            return drawable
        }
        return null
    }
}
