/*
 * Computes big-folder layout sizes from DeviceConfig and the MIUI widget padding.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.Rect
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.MIUIWidgetUtil

class BigFolderConfig {
    companion object {
        fun bigFolderIconHeight(context: Context?, cellX: Int, cellY: Int): Int {
            if (context != null) {
                val sizeSpec: Long = DeviceConfig.getMiuiWidgetSizeSpec(cellX, cellY, true)
                val miuiWidgetPadding: Rect = MIUIWidgetUtil.getMiuiWidgetPadding(context)
                // The height is the widget size spec, cut to Int, minus top and bottom padding;
                // e.g. 500 with 20 and 30 padding gives 450. A null context gives 0.
                return sizeSpec.toInt() - miuiWidgetPadding.top - miuiWidgetPadding.bottom
            }
            return 0
        }

        fun bigFolderPaddingTop(): Int {
            return DeviceConfig.getMiuiWidgetPaddingTop()
        }
    }
}
