/*
 * Keeps one shared animation state for the status bar icon animation and ends a floating icon view
 * when that animation stops. Callers register the view with waitFinishFloatingIconView and then
 * report progress through the notify methods or updateAnimStatus. Only FINISHED or CANCEL hands
 * the view to FocusNotifyAnimFinishRunnable, which ends the view and clears the reference.
 */
package com.miui.home.launcher.anim

object StatusBarIconTypeAnimHelper {
    enum class AnimStatus(val value: Int) {
        ANIM_STATUS_UNDEFINED(1),
        ANIM_STATUS_STARTED(2),
        ANIM_STATUS_STARTED_FOR_SYSTEM_UI(3),
        ANIM_STATUS_END(4),
        ANIM_STATUS_FINISHED(5),
        ANIM_STATUS_CANCEL(6);
    }

    private var mAnimStatus = AnimStatus.ANIM_STATUS_UNDEFINED
    var mFloatingIconView: com.miui.home.recents.views.FloatingIconView? = null

    fun updateAnimStatus(status: AnimStatus) {
        mAnimStatus = status
        // END does not end the view. The runnable runs at once on the caller's thread, with
        // whatever view is registered at that moment, which may be null.
        if (status == AnimStatus.ANIM_STATUS_FINISHED || status == AnimStatus.ANIM_STATUS_CANCEL) {
            FocusNotifyAnimFinishRunnable(mFloatingIconView).run()
        }
    }

    /**
     * Both start states count as animating. UNDEFINED, END, FINISHED and CANCEL do not.
     */
    fun isAnimating(): Boolean {
        return mAnimStatus == AnimStatus.ANIM_STATUS_STARTED || mAnimStatus == AnimStatus.ANIM_STATUS_STARTED_FOR_SYSTEM_UI
    }

    fun isAnimStatusStartedForStatusBar(): Boolean {
        return mAnimStatus == AnimStatus.ANIM_STATUS_STARTED_FOR_SYSTEM_UI
    }

    fun waitFinishFloatingIconView(view: com.miui.home.recents.views.FloatingIconView) {
        mFloatingIconView = view
    }

    fun notifyAnimStartedForStatusBar() {
        updateAnimStatus(AnimStatus.ANIM_STATUS_STARTED_FOR_SYSTEM_UI)
    }

    fun notifyAnimEndForStatusBar() {
        updateAnimStatus(AnimStatus.ANIM_STATUS_END)
    }
}
