/*
 * Applies a screen element of the default layout. It stores the ignore-align list when index 7 is
 * non-empty, saves the default screen id, and then continues the chain.
 */
package com.miui.home.launcher.defaultlayout

import android.content.res.TypedArray
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.common.PreferenceUtils

class ScreenNode : Node() {


    private fun getContainer(typedArray: TypedArray): Long {
        val container = typedArray.getString(4)
        // A missing or empty string at index 4 gives -100, and any other value is parsed as a
        // Long.
        return if (container.isNullOrEmpty()) -100L else container.toLong()
    }

    override fun parse(context: DefaultContext) {
        mTypedArray = context.currentTypedArray
        val ignorePaddingstring =
            mTypedArray!!.getString(7)
        if (!ignorePaddingstring.isNullOrEmpty()) {
            PreferenceUtils.getInstance().setIgnoreAlignScreenList(ignorePaddingstring)
        }
        val defaultScreen = getContainer(mTypedArray!!)
        DeviceConfig.saveCurrentDefaultScreenId(defaultScreen)
        parseNext(context)
    }
}
