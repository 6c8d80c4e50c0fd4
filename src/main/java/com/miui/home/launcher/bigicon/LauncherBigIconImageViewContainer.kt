/*
 * Sizes a big-icon widget frame from the launcher's recommended widget size rather than from what
 * the parent offers. It also reports how far the drawable of its icon child would sit inside that
 * child when fitted with its aspect ratio kept. onMeasure unpacks the recommended size, caps the
 * width at the parent's size, forces both dimensions as EXACTLY specs, sets padding and only then
 * measures the children. onFinishInflate must run before either diff getter, because both read the
 * lateinit icon view.
 */
package com.miui.home.launcher.bigicon

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.MIUIWidgetUtil
import com.miui.home.R

class LauncherBigIconImageViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var mHeightMeasureSpec: Int = 0
    private var mWidthMeasureSpec: Int = 0
    private lateinit var mBigIconImageView: LauncherBigIconImageView
    private var mSpanX = 2
    private var mSpanY = 2
    private val tag = "LauncherBigIconImageViewContainer"

    // this is for debugging
    private val debugAlignment = true

    // passed to DeviceConfig.getMiuiWidgetSizeSpec when computing the widget size
    private val mAlignIcon = true

    /**
     * Despite its name, this sets all four paddings: equal left and right values from BigIconUtil
     * for the current spans, the recommended top plus the global widget top padding, and the
     * recommended bottom.
     */
    private fun resolveTopPadding(padding: Rect) {
        val hPadding = BigIconUtil.getLeftOrRightPadding(mSpanX, mSpanY, padding.left)
        setPadding(hPadding, DeviceConfig.getMiuiWidgetPaddingTop() + padding.top, hPadding, padding.bottom)
    }

    /**
     * Returns the empty band above and below the drawable when it is fitted to the view's width.
     * For example, a 200x300 view with a square drawable gives (300 - 200 * 1.0) / 2 = 50. It
     * returns 0 before measurement, when there is no drawable or it has no size, or when the view
     * is not relatively taller than the drawable.
     */
    fun getHeightDiffBetweenImageAndImageView(): Int {
        if (mBigIconImageView.measuredWidth == 0) {
            return 0
        }

        mBigIconImageView.drawable?.let {
            if (it.intrinsicHeight > 0 && it.intrinsicWidth > 0) {
                val viewWidthRatio =
                    mBigIconImageView.measuredHeight.toFloat() / mBigIconImageView.measuredWidth
                val drawableWidthRatio = it.intrinsicHeight.toFloat() / it.intrinsicWidth
                if (viewWidthRatio > drawableWidthRatio) {
                    return ((mBigIconImageView.measuredHeight -
                            mBigIconImageView.measuredWidth * drawableWidthRatio) / 2).toInt()
                }
                return 0
            }
        }
        return 0
    }

    /**
     * Works like the height getter but for the side bands: a 300x200 view with a square drawable
     * gives (300 - 200 / 1.0) / 2 = 50.
     */
    fun getWidthDiffBetweenImageAndImageView(): Int {
        if (mBigIconImageView.measuredWidth == 0) {
            return 0
        }

        mBigIconImageView.drawable?.let {
            if (it.intrinsicHeight > 0 && it.intrinsicWidth > 0) {
                val viewWidthRatio =
                    mBigIconImageView.measuredHeight.toFloat() / mBigIconImageView.measuredWidth
                val drawableWidthRatio = it.intrinsicHeight.toFloat() / it.intrinsicWidth
                if (drawableWidthRatio > viewWidthRatio) {
                    return ((mBigIconImageView.measuredWidth -
                            mBigIconImageView.measuredHeight / drawableWidthRatio) / 2).toInt()
                }
                return 0
            }
        }
        return 0
    }

    override fun onFinishInflate() {
        mBigIconImageView = findViewById<LauncherBigIconImageView>(R.id.icon_icon)!!
        super.onFinishInflate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val recommendPadding = MIUIWidgetUtil.getMiuiWidgetPadding(context)
        val recommendSparseSize = DeviceConfig.getMiuiWidgetSizeSpec(mSpanX, mSpanY, mAlignIcon)
        // The Long holds the width in its upper 32 bits and the height in its lower 32 bits, so
        // (400 shl 32) or 300 unpacks to 400 and 300.
        val recommendWidth = (recommendSparseSize shr 32).toInt()
        val recommendHeight = recommendSparseSize.toInt()

        if (debugAlignment) {
            val hPadding = recommendPadding.left + recommendPadding.right
            val vPadding = recommendPadding.top + recommendPadding.bottom + DeviceConfig.getMiuiWidgetPaddingTop()
            val contentWidth = recommendWidth - hPadding
            val contentHeight = recommendHeight - vPadding
            Log.i(tag, "widget content span = ($mSpanX,$mSpanY) size = ($contentWidth, $contentHeight)")
        }

        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        // A parent offering 350 caps a recommended 400 at 350, while a parent size of 0, as with
        // an unspecified spec, keeps 400. The height is never capped.
        val finalWidth =
            if (parentWidth > 0 && recommendWidth > parentWidth) parentWidth else recommendWidth

        // finalWidth should always be equal to measuredWidth of [LauncherBigIconImageViewContainer]
        mWidthMeasureSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY)
        mHeightMeasureSpec = MeasureSpec.makeMeasureSpec(recommendHeight, MeasureSpec.EXACTLY)

        resolveTopPadding(recommendPadding)

        super.onMeasure(mWidthMeasureSpec, mHeightMeasureSpec)
    }

    /**
     * This only stores the spans and requests no new layout, so the new values take effect at the
     * next onMeasure.
     */
    fun setSpanXY(spanX: Int, spanY: Int) {
        if (spanX != mSpanX || spanY != mSpanY) {
            mSpanX = spanX
            mSpanY = spanY
        }
    }
}
