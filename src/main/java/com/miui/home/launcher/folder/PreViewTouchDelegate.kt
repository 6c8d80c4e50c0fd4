/*
 * Drives a pressed-state foreground tint on a preview view through Folme animation states.
 * initTouchAnim must run first to build a dark down state and a clear up state. After that,
 * onTouchDown animates toward the tint and onTouchUp animates back to clear. When FolmeUtils
 * reports Folme disabled, no states are built and both touch calls do nothing.
 */
package com.miui.home.launcher.folder

import android.graphics.Color
import android.view.View
import com.miui.home.launcher.MiuiHomeLog
import com.miui.home.launcher.folme.FolmeUtils
import miuix.animation.Folme
import miuix.animation.IStateStyle
import miuix.animation.base.AnimConfig
import miuix.animation.controller.AnimState
import miuix.animation.property.ViewPropertyExt

class PreViewTouchDelegate {
    /**
     * This is set only once a down animation has started, so an up that has no preceding down does
     * nothing.
     */
    private var mIsAnimDown = false
    private var mStateStyle: IStateStyle? = null
    private var mDownState: AnimState? = null
    private var mUpState: AnimState? = null
    private fun initFolme(view: View) {
        if (FolmeUtils.isEnable()) {
            mStateStyle = Folme.useAt(view).state()
            mDownState = AnimState("myDown").add(
                ViewPropertyExt.FOREGROUND,
                getTintColor(0.18f, 0, 0, 0)
            )
            mUpState = AnimState("myUp").add(ViewPropertyExt.FOREGROUND, getTintColor(0f, 0, 0, 0))
        }
    }

    /**
     * Each argument is multiplied by 255 and truncated. For example, alpha 0.18 gives (255 *
     * 0.18).toInt() = 45, and a color argument of 0 gives 0, so the down state is black at alpha
     * 45.
     */
    fun getTintColor(alpha: Float, red: Int, green: Int, blue: Int): Int {
        val alphaFactor = (255f * alpha).toInt()
        val redFactor = (255f * red).toInt()
        val greenFactor = (255f * green).toInt()
        val blueFactor = (255f * blue).toInt()
        return Color.argb(alphaFactor, redFactor, greenFactor, blueFactor)
    }

    fun initTouchAnim(targetView: View) {
        initFolme(targetView)
    }

    fun onTouchDown() {
        if (FolmeUtils.isEnable()) {
            // If initTouchAnim was never called, mStateStyle is still null and the press is
            // ignored.
            if (mStateStyle != null) {
                MiuiHomeLog.log("PreviewIconView", "folmeDown")
                mStateStyle!!.to(mDownState, AnimConfig())
                mIsAnimDown = true
            }
        }
    }

    fun onTouchUp() {
        if (FolmeUtils.isEnable()) {
            if (mIsAnimDown) {
                if (mStateStyle != null) {
                    MiuiHomeLog.log("PreviewIconView", "folmeUp")
                    // The running down animation is cancelled before the up state starts, so the
                    // two animations never compete for the foreground.
                    mStateStyle!!.cancel()
                    mStateStyle!!.to(mUpState, AnimConfig())
                    mIsAnimDown = false
                }
            }
        }
    }
}
