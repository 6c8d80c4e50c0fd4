/*
 * Gives a frame container the exact launcher widget size for a span with cellX 2 and cellY 1, with
 * content shifted down by a reduced folder top padding. Each measure reads the widget padding and
 * the packed widget size, limits the offered width to the widget width, and fixes both axes as
 * EXACTLY. It then sets padding before FrameLayout measures its children, which means the height
 * always comes from the widget size.
 */
package com.miui.home.launcher.folder

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.MIUIWidgetUtil

class LauncherFolder2x1IconContainer @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {
    
    private val TAG = "LauncherFolder2X1IconContainer"
    private val DEBUG_ALIGNMENT = true
    private var mWidthMeasureSpec = 0
    private var mHeightMeasureSpec = 0

    private val cellX = 2
    private val cellY = 1

    /**
     * Children are allowed to draw beyond the container edges and into its padding.
     */
    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * The shared folder padding is fetched once on first access and cached afterwards.
     */
    private val containerPaddingTop: Int by lazy {
        BigFolderConfig.bigFolderPaddingTop()
    }

    private fun getMContainerPaddingTop(): Int {
        // Unlike the other containers here, this one uses the shared folder top padding minus 6
        // pixels.
        return containerPaddingTop - 6
    }

    private fun resolveTopPadding(miuiWidgetPadding: Rect) {
        setPadding(
            miuiWidgetPadding.left,
            miuiWidgetPadding.top + getMContainerPaddingTop(),
            miuiWidgetPadding.right,
            miuiWidgetPadding.bottom
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val miuiWidgetPadding = MIUIWidgetUtil.getMiuiWidgetPadding(context)
        val span = DeviceConfig.getMiuiWidgetSizeSpec(cellX, cellY, true)
        // Shifting right by 32 takes the width from the upper half and toInt keeps the lower half
        // as the height. For example, (600L shl 32) or 250 gives a width of 600 and a height of
        // 250.
        val widgetWidth = (span shr 32).toInt()
        val widgetHeight = span.toInt()
        if (DEBUG_ALIGNMENT) {
            val padding = MIUIWidgetUtil.getMiuiWidgetPadding(context)
            val paddingLeft = padding.left
            val paddingRight = padding.right
            val paddingTop = padding.top
            val paddingBottom = padding.bottom
            val miuiWidgetPaddingTop = DeviceConfig.getMiuiWidgetPaddingTop()
            Log.i(TAG, "widget content span = ($cellX,$cellY) size = (${widgetWidth - (paddingLeft + paddingRight)}, ${widgetHeight - (paddingTop + paddingBottom) - miuiWidgetPaddingTop})")
        }

        var width = MeasureSpec.getSize(widthMeasureSpec)
        // Offers of zero or above the widget width are replaced by the widget width. With a widget
        // width of 600, an offer of 900 becomes 600 and an offer of 450 is kept.
        if (width <= 0 || widgetWidth < width) {
            width = widgetWidth
        }
        mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - (miuiWidgetPadding.left - miuiWidgetPadding.right), MeasureSpec.EXACTLY)
        mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(widgetHeight - (miuiWidgetPadding.top - miuiWidgetPadding.bottom), MeasureSpec.EXACTLY)
        // Padding is applied before super.onMeasure so that the children's measurement already
        // accounts for it.
        resolveTopPadding(miuiWidgetPadding)

        super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec)
    }
}
