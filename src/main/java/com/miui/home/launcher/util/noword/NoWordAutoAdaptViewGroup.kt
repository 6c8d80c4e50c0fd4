/*
 * Contract for view groups that accept a no-word adapter and a thumbnail-drawing flag.
 */
package com.miui.home.launcher.util.noword

import android.view.View

interface NoWordAutoAdaptViewGroup {
    fun <V: View> setNoWordAdapter(adapter: NoWordLauncherElementAdapter<V>)
    fun setIsDrawingInThumbnailView(isDrawingInThumbnailView: Boolean)
}
