/*
 * Runs a folder's open and close animation. Each startFolderAnim call cancels the previous run and
 * sets the starting alphas. It then builds one AnimatorSet of alpha animators for the grid items,
 * the buddy icon and the fake icon, plus a spring on the title's alpha, and starts both parts. A
 * run is over once the set has ended and every spring has removed itself from springItemAnimList;
 * then animSet is cleared. isAnimating reports whether either part still runs.
 */
package com.miui.home.launcher.folder

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Interpolator
import android.widget.ImageView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.miui.home.launcher.Application
import com.miui.home.launcher.DeviceConfig
import com.miui.home.launcher.FolderGridView
import com.miui.home.launcher.FolderInfo
import com.miui.home.launcher.animate.MAMLInterpolater
import com.miui.home.launcher.animate.SpringAnimator
import com.miui.home.launcher.common.Utilities
import miuix.view.animation.CubicEaseInInterpolator
import miuix.view.animation.SineEaseInInterpolator
import miuix.view.animation.SineEaseOutInterpolator

class FolderAnimHelper {
    /**
     * Springs of the current run. Each one removes itself in its end listener, so an empty list
     * means every spring is done.
     */
    private val springItemAnimList: ArrayList<SpringAnimation> = ArrayList<SpringAnimation>()
    /**
     * Set to false when the set starts and to true when it ends or is cancelled.
     */
    private var isObjectAnimationEnd: Boolean = false
    /**
     * One set per run. It must exist before any animator is prepared, because
     * prepareAlphaObjectAnim adds to it only when it is non-null.
     */
    private var animSet: AnimatorSet? = null

    fun startFolderAnim(folderInfo: FolderInfo, folderGridView: FolderGridView,
                        fakeIcon: ImageView, titleView: View, isOpening: Boolean) {
        // Stops the old run, so its animators no longer write alpha to the same views.
        cancelAnimation()

        animSet = AnimatorSet()
        animSet!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                if (animation != null) {
                    onAnimationEnd(animation)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isObjectAnimationEnd = true
                // Clears animSet only if the springs are done too; otherwise the last spring's end
                // listener does it.
                onAnimationEnd(folderInfo)
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                isObjectAnimationEnd = false
            }
        })

        // Must come before the prepare steps, which read each view's current alpha as the start
        // value. On opening, grid items then start at 0; on closing, the buddy icon does.
        ensureLayoutState(isOpening, folderGridView, folderInfo)
        // The title's alpha springs from its current value to 1 when opening and to 0 when
        // closing. The 0.95 and 0.32/0.2 passed here are the values of getFolderAnimDampingOpen
        // and getFolderAnimResponseOpen.
        prepareSpringAnimation(isOpening, titleView, SpringAnimation.ALPHA, 0.95f, 0.32f, 1.0f,
                0.95f, 0.2f, 0f, folderInfo)
        prepareGridItemAnim(folderGridView, folderInfo, isOpening)
        prepareFolderIconAnim(fakeIcon, folderInfo, isOpening)

        for (springAnim in springItemAnimList) {
            springAnim.start()
        }
        animSet?.start()
    }

    private fun cancelAnimation() {
        animSet?.cancel()

        // Running springs are copied first. cancel calls their end listener, which removes them
        // from springItemAnimList, and that would change the list while it is being iterated.
        val springAnimCopy = ArrayList<SpringAnimation>()
        for (anim in springItemAnimList) {
            if (anim.isRunning) {
                springAnimCopy.add(anim)
            }
        }
        for (anim in springAnimCopy) {
            anim.cancel()
        }
        springItemAnimList.clear()
    }

    @SuppressLint("VisibleForTests")
    private fun prepareSpringAnimation(isOpening: Boolean, targetView: View,
                                       property: DynamicAnimation.ViewProperty, openFrom: Float,
                                       openStiffness: Float, openTo: Float, closeFrom: Float,
                                       closeStiffness: Float, closeTo: Float, folderInfo: FolderInfo) {

        val springAnim = SpringAnimation(targetView, property)
        if (isOpening) {
            // Only the values for the current direction are used, and the stiffness argument goes
            // through stiffnessConvert first.
            springAnim.spring = SpringAnimator.getSpringForce(openTo, openFrom, SpringAnimator.stiffnessConvert(openStiffness))
        } else {
            springAnim.spring = SpringAnimator.getSpringForce(closeTo, closeFrom, SpringAnimator.stiffnessConvert(closeStiffness))
        }
        springAnim.addEndListener(object : DynamicAnimation.OnAnimationEndListener {
            override fun onAnimationEnd(anim: DynamicAnimation<out DynamicAnimation<*>?>?, canceled: Boolean, value: Float, velocity: Float) {
                springItemAnimList.remove(springAnim)
                onAnimationEnd(folderInfo)
            }
        })
        springItemAnimList.add(springAnim)
    }

    private fun onAnimationEnd(folderInfo: FolderInfo) {
        // Whichever part ends last clears animSet. For example, if the set ends while the title
        // spring still runs, the list is not empty and animSet stays until that spring's listener
        // calls this again.
        if (isObjectAnimationEnd && springItemAnimList.isEmpty()) {
            animSet = null
        }
    }

    /**
     * Prepare the alpha animation for all folder items.
     *
     * Items shown as preview icons just fade, the other items fade with a delay
     * depending on their position.
     */
    private fun prepareGridItemAnim(folderGridView: FolderGridView, folderInfo: FolderInfo,
                                    isOpening: Boolean) {

        val column = folderGridView.numColumns

        // For this item type, preview items are a fixed 2x2 block found by row and column. Other
        // folders use the icon's previewCount instead.
        if (folderInfo.itemType == 21) {
            for (position in 0 until folderGridView.childCount) {
                var columnPosition = position % column
                if (DeviceConfig.isLayoutRtl()) {
                    // In RTL the column is mirrored; e.g. with 4 columns child 0 becomes column 3.
                    // The mirrored value drives both the 2x2 test and the column delay.
                    columnPosition = column - 1 - columnPosition
                }
                val rowPosition = position / column
                val view = folderGridView.getChildAt(position)
                // only the top-left 2x2 items are shown as icon preview
                val showStart = columnPosition < 2 && rowPosition < 2
                if (showStart) {
                    // just fade out the item icon
                    val from = if (isOpening && view.alpha == 1f) 0f else view.alpha
                    val to = if (isOpening) 1f else 0f
                    val duration = if (isOpening) 50L else 80L
                    val interpolator = if (isOpening) SineEaseOutInterpolator() else MAMLInterpolater.CubicEaseInInterpolater()
                    prepareAlphaObjectAnim(view, from, to, duration, 0, interpolator)
                } else {
                    prepareAlphaAnimWithDelay(columnPosition, rowPosition, isOpening, view,
                            folderGridView.childCount, column)
                }
            }
        } else {
            val baseIcon = folderInfo.icon

            // The first previewCount children fade without delay. The rest are staggered using an
            // unmirrored column.
            val previewCount = baseIcon.previewCount
            for (position in 0 until folderGridView.childCount) {
                val view = folderGridView.getChildAt(position)
                val showStart = position < previewCount
                if (showStart) {
                    // just fade out the item icon
                    val from = if (isOpening && view.alpha == 1f) 0f else view.alpha
                    val to = if (isOpening) 1f else 0f
                    val duration = if (isOpening) 50L else 80L
                    val interpolator = if (isOpening) SineEaseOutInterpolator() else MAMLInterpolater.CubicEaseInInterpolater()
                    prepareAlphaObjectAnim(view, from, to, duration, 0, interpolator)
                } else {
                    val columnPosition = position % column
                    val rowPosition = position / column

                    prepareAlphaAnimWithDelay(columnPosition, rowPosition, isOpening, view,
                            folderGridView.childCount, column)
                }
            }
        }
    }

    private fun prepareAlphaAnimWithDelay(columnPosition: Int, rowPosition: Int, isOpening: Boolean,
                                          view: View, childCount: Int, column: Int) {
        // Row delay counts only from row childCount / column - 1 onward and is capped at
        // getCellCountY() - 1. E.g. 4 columns and 14 items give 3: rows 0 to 2 get 0 or less,
        // clamped to 0 below, and row 3 gets 1.
        val rowPositionLimit = Math.min(DeviceConfig.getCellCountY() - 1,
                rowPosition - childCount / column + 1)
        val delay = 15
        val delayModifier = delay / 1000f
        // Each row step and each column step adds 15 ms. E.g. row 1 and column 2 give about 45 ms,
        // and toLong truncates the float.
        val delayStart = ((Math.max(0, rowPositionLimit) * delayModifier + columnPosition
                * delayModifier) * 1000).toLong()

        if (isOpening && view.alpha == 1f) {
            view.alpha = 0f
            // In case there is a delay, make sure the icon will be invisible to see no flashing.
            if (delayStart > 0) {
                view.invalidate()
            }
        }

        val alpha = view.alpha
        val to = if (isOpening) 1f else 0f
        val duration = if (isOpening) 150L else 80L
        // Only opening is staggered; closing fades every item at once over 80 ms.
        val startDelay = if (isOpening) delayStart else 0L
        val interpolator = if (isOpening) {
            SineEaseInInterpolator()
        } else {
            SineEaseOutInterpolator()
        }
        prepareAlphaObjectAnim(view, alpha, to, duration, startDelay, interpolator)
    }

    private fun prepareFolderIconAnim(fakeIcon: ImageView, folderInfo: FolderInfo,
                                      isOpening: Boolean) {
        // Folder icon is no longer need once the folder is opened.
        val buddyIcon = folderInfo.getBuddyIconView()
        // When closing, ensureLayoutState has set this to 0, so the buddy icon fades back in over
        // 80 ms. When opening, it fades out in 25 ms.
        var from = buddyIcon.alpha
        var to = if (isOpening) 0f else 1f
        var duration = if (isOpening) 25L else 80L
        val delay = 0L

        val interpolator = if (isOpening) {
            SineEaseInInterpolator()
        } else {
            CubicEaseInInterpolator()
        }
        prepareAlphaObjectAnim(buddyIcon, from, to, duration, delay,
                interpolator)

        // Prepare the icon preview shown in opened folder.
        from = fakeIcon.alpha
        to = if (isOpening) 0f else getFakeIconBaseAlpha()
        duration = if (isOpening) 25L else 80L

        prepareAlphaObjectAnim(fakeIcon, from, to, duration, delay, interpolator)
    }

    private fun getFakeIconBaseAlpha(): Float {
        val launcher = Application.getLauncher()
        // 0.6 only while the launcher is in normal editing and the no-word model is on. In every
        // other case it is 1, including when there is no launcher.
        return if (launcher != null && launcher.isInNormalEditing && Utilities.isNoWordModel()) 0.6f else 1f
    }

    @SuppressLint("VisibleForTests")
    private fun prepareAlphaObjectAnim(view: View, from: Float, to: Float, duration: Long,
                                       startDelay: Long, interpolator: Interpolator?) {
        // Added with play, so all animators start with the set and differ only in start delay and
        // duration.
        val animator: Animator = ObjectAnimator.ofFloat(view, View.ALPHA, from, to)
        animator.interpolator = interpolator
        animator.duration = duration
        animator.startDelay = startDelay
        animSet?.play(animator)
    }

    /**
     * Hides all folder items when opening, otherwise hides the buddy folder icon.
     */
    private fun ensureLayoutState(isOpening: Boolean, folderGridView: FolderGridView,
                                  folderInfo: FolderInfo) {
        if (isOpening) {
            for (i in 0 until folderGridView.childCount) {
                val child = folderGridView.getChildAt(i)
                child.alpha = 0f
            }
        } else {
            val iconView = folderInfo.getBuddyIconView()
            if (iconView != null) {
                iconView.alpha = 0f
            }
        }
    }

    companion object {
        private const val DRAG_OVER_PREVIEW_SCALE = 0.9f

        // the spring of an opening folder, as its title comes in (open) or goes (close)
        fun getFolderAnimDampingOpen(isOpening: Boolean): Float = 0.95f

        fun getFolderAnimResponseOpen(isOpening: Boolean): Float = if (isOpening) 0.32f else 0.2f

        fun scaleEachIcon(container: BaseFolderIconPreviewContainer2X2, scaleDown: Boolean) {
            // Scales each preview child to 0.9 or back to 1 over 200 ms. These animations are not
            // in animSet, so cancelAnimation and isAnimating don't cover them.
            val scale = if (scaleDown) DRAG_OVER_PREVIEW_SCALE else 1f
            for (view in container.mPvChildList) {
                view.animate().scaleX(scale).scaleY(scale).setDuration(200).start()
            }
        }
    }
    /**
     * False after a finished run, since animSet is then null and the list empty.
     */
    fun isAnimating(): Boolean = animSet?.isRunning == true || springItemAnimList.any { it.isRunning }
}
