/*
 * Points no-word icon handling at the folder's preview container: that container's alpha follows
 * edit mode, and the title draws only while it isn't fully transparent.
 */
package com.miui.home.launcher.folder

import android.view.View
import com.miui.home.launcher.ItemIcon
import com.miui.home.launcher.util.noword.NoWordItemIconAdapter

class FolderIcon1x1NoWordAdapter(
        private val folderIcon: FolderIcon1x1,
        icon: ItemIcon) : NoWordItemIconAdapter(icon) {

    override fun viewChangeAlphaWhenEditModeChange(): View? {
        return folderIcon.mPreviewContainer
    }

    override fun canDrawForegroundTitle(): Boolean {
        return folderIcon.mPreviewContainer.alpha != 0f
    }
}
