/*
 * Forwards an animated alpha value to a 2x2 folder icon view during a transition and can restore
 * its normal drawable once the transition ends.
 */
package com.miui.home.launcher.folder

import com.miui.home.launcher.common.BlurUtilities
import miuix.animation.listener.TransitionListener
import miuix.animation.listener.UpdateInfo

class DragContainerBgAnimAlphaListener(
    private val view: LauncherFolder2x2IconImageView,
    private val isAlphaHide: Boolean,
    private val needResetDrawable: Boolean
) : TransitionListener() {
    override fun onComplete(toTag: Any?) {
        super.onComplete(toTag)
        // This runs after the base completion handling, and only when the listener was built with
        // the reset flag.
        if (needResetDrawable) {
            view.resetDrawableToNormalState()
        }
    }

    override fun onUpdate(
        toTag: Any?,
        update: MutableCollection<UpdateInfo>?
    ) {
        UpdateInfo.findByName(update, "animAlpha")?.let {
            val alpha = it.floatValue
            // With blur, only a non-null previous drawable is faded; otherwise the view's own
            // alpha field takes the value. Frames without an animAlpha entry change nothing.
            if (BlurUtilities.isBlurSupported()) {
                if (view.mPreDrawable != null) {
                    view.setDrawableAlpha(view.mPreDrawable!!, alpha)
                }
            } else {
                view.animAlpha = alpha
            }
        }
    }
}
