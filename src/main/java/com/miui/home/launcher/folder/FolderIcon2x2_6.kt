/*
 * Configures the shared 2x2 folder icon with a large-icon count of five and an item cap of nine.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

class FolderIcon2x2_6 @JvmOverloads constructor(
    context: Context, attr: AttributeSet
): FolderIcon2x2(context, attr) {
    init {
        mLargeIconNum = 5
        mItemsMaxCount = 9
    }
}
