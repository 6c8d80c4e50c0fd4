/*
 * Ends the floating icon view it was given, if there is one, and then clears the view held by
 * StatusBarIconTypeAnimHelper, so later finish or cancel calls have no view to end.
 */
package com.miui.home.launcher.anim

import com.miui.home.recents.views.FloatingIconView

internal class FocusNotifyAnimFinishRunnable(floatingIconView: FloatingIconView?) : Runnable {
    private var mFloatingIconViewWeak: FloatingIconView? = floatingIconView

    override fun run() {
        mFloatingIconViewWeak?.finishImmediately()
        StatusBarIconTypeAnimHelper.mFloatingIconView = null
    }
}
