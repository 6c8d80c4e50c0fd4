/*
 * Configures the shared 2x2 folder icon for a three-by-three icon grid.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.util.AttributeSet

class FolderIcon2x2_9 @JvmOverloads constructor(
    context: Context, attr: AttributeSet
): FolderIcon2x2(context, attr) {
    init {
        setIconNumX(3)
        setIconNumY(3)
    }
}
