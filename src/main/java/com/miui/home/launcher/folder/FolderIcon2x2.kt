/*
 * Sets the folder's preview grid to 2x2, then after inflation passes the large-icon count and item
 * cap to the preview container so it regrids.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

open class FolderIcon2x2(context: Context, attr: AttributeSet) : FolderIcon4x2(context, attr) {
    init {
        setIconNumX(2)
        setIconNumY(2)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mPreviewContainer.setIconNum(mLargeIconNum, mItemsMaxCount)
    }
}
