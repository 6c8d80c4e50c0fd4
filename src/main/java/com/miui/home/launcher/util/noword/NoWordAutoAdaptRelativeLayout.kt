/*
 * A RelativeLayout that lets an optional no-word adapter wrap the drawing of each child. The
 * adapter is asked before each child is drawn and can veto it. After a drawn child it draws on the
 * same canvas and is told whether the layout is drawing in a thumbnail view. Both the adapter and
 * the flag are set from outside through the NoWordAutoAdaptViewGroup methods.
 */
package com.miui.home.launcher.util.noword

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

class NoWordAutoAdaptRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), NoWordAutoAdaptViewGroup {
    private var mNoWordAdapter: NoWordLauncherElementAdapter<*>? =
        null

    /**
     * Passed to afterDrawChild and changed only through setIsDrawingInThumbnailView.
     */
    private var mIsDrawingInThumbnailView = false

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        val drawChild = if (mNoWordAdapter != null) {
            val preDrawResult = mNoWordAdapter!!.preDrawChild(child)
            // A pre-draw result of -1000 skips both the child and afterDrawChild, and reports
            // false to the caller.
            if (preDrawResult == -1000) {
                return false
            }
            val retValue = super.drawChild(canvas, child, drawingTime)
            // Runs after each child that was drawn, with the current thumbnail flag.
            mNoWordAdapter!!.afterDrawChild(canvas, mIsDrawingInThumbnailView)
            retValue
        } else {
            super.drawChild(canvas, child, drawingTime)
        }
        return drawChild
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun setIsDrawingInThumbnailView(isDrawingInThumbnailView: Boolean) {
        mIsDrawingInThumbnailView = isDrawingInThumbnailView
    }

    override fun <V: View> setNoWordAdapter(adapter: NoWordLauncherElementAdapter<V>) {
        mNoWordAdapter = adapter
    }
}
