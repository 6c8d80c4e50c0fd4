/*
 * Animates the system wallpaper zoom for one window with a spring and sends each animated value to
 * WallpaperManager's setWallpaperZoomOut, found by reflection. animateWallpaperZoom picks the
 * target and the spring: the settings ratio when zoomed in, or 1 otherwise. The animation starts
 * on a background looper executor, and each update clamps the value and sends it with the window
 * token. When the method is missing, zoom is never animated, but the zoomed-in flag is still
 * tracked.
 */
package com.miui.home.launcher.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.os.IBinder
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.miui.home.launcher.animate.SpringAnimationReflectUtils
import com.miui.home.launcher.common.BackgroundThread
import com.miui.home.library.utils.LooperExecutor
import com.mmetma.mods

class WallpaperZoomManager(private val context: Context, windowToken: IBinder) {
    private val mWindowToken: IBinder = windowToken
    private val mWallpaperManager = context.getSystemService(
        WallpaperManager::class.java
    )
    /**
     * Holds the last value sent, clamped to 0..1. Animation updates write it, and animateZoomOutTo
     * reads it on the calling thread.
     */
    @Volatile
    private var mZoomOut = 1f
    private val mWallPaperExecutor =
        LooperExecutor(BackgroundThread.getBackgroundLooper())
    private val mFloatValueHolder = FloatValueHolder(mZoomOut)
    private val mSpringAnimation = SpringAnimation(mFloatValueHolder)
    /**
     * Zoom-in uses a softer spring than zoom-out. Both have damping ratio 1, so neither one
     * oscillates.
     */
    private val mZoomInSpringForce = SpringForce().apply {
        setStiffness(32.63f)
        setDampingRatio(1.0f)
    }
    private val mZoomOutSpringForce = SpringForce().apply {
        setStiffness(100f)
        setDampingRatio(1.0f)
    }
    /**
     * Keeps the latest spring velocity so a new animation can start from it; it resets to 0 when
     * an animation ends.
     */
    private var mCurrentVelocity = 0.0f
    private val mOnAnimationUpdateListener =
        DynamicAnimation.OnAnimationUpdateListener { animation, value, velocity ->
            mCurrentVelocity = velocity
            setWallpaperZoomOut(value)
        }
    private val mOnAnimationEndListener = DynamicAnimation.OnAnimationEndListener { animation, canceled, value, velocity ->
        mCurrentVelocity = 0f
    }
    private var mZoomedIn = false

    init {
        // Resets the wallpaper to zoom 1 on the background executor, queued ahead of any later
        // animation start.
        mWallPaperExecutor.execute({ setWallpaperZoomOut(1.0f) })
        mSpringAnimation.addUpdateListener(mOnAnimationUpdateListener)
        mSpringAnimation.addEndListener(mOnAnimationEndListener)
        // Changes smaller than 0.01 count as not visible to the spring.
        mSpringAnimation.setMinimumVisibleChange(0.01f)
    }

    private fun animateZoomOutTo(zoomOut: Float, zoomedIn: Boolean) {
        // Does nothing when the last value sent already equals the target, for example when
        // zooming out while already at 1.
        if (mZoomOut != zoomOut) {
            mSpringAnimation.setStartVelocity(-mCurrentVelocity)
            if (zoomedIn) {
                mZoomInSpringForce.setFinalPosition(zoomOut)
                mSpringAnimation.setSpring(mZoomInSpringForce)
            } else {
                mZoomOutSpringForce.setFinalPosition(zoomOut)
                mSpringAnimation.setSpring(mZoomOutSpringForce)
            }
            mWallPaperExecutor.execute(Runnable {
                SpringAnimationReflectUtils.animateToFinalPosition(
                    mSpringAnimation,
                    zoomOut
                )
            })
        }
    }

    private fun setWallpaperZoomOut(zoomOut: Float) {
        // Clamps first, so -0.1 is sent as 0.
        mZoomOut = zoomOut.coerceIn(0f, 1f)
        // While zoomed in, a clamped value below 0.01 cancels the running spring and sends 1.
        // While not zoomed in, a raw value above 1 does the same.
        if ((mZoomedIn && mZoomOut < 0.01f || !mZoomedIn && zoomOut > 1.0f) && mSpringAnimation.isRunning && mSpringAnimation.canSkipToEnd()) {
            SpringAnimationReflectUtils.cancel(mSpringAnimation)
            mZoomOut = 1.0f
        }
        try {
            // Sends nothing when the method was not found. A failing call is only logged.
            UPDATE_ZOOM_METHOD?.invoke(mWallpaperManager, mWindowToken, mZoomOut)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun abortAnimations() {
        mWallPaperExecutor.execute(Runnable {
            SpringAnimationReflectUtils.cancel(
                mSpringAnimation
            )
        })
    }

    fun animateWallpaperZoom(zoomedIn: Boolean) {
        // When zoom is disabled or the state does not change, nothing animates, but mZoomedIn is
        // still updated below.
        if (ZOOM_ENABLED && mZoomedIn != zoomedIn) {
            animateZoomOutTo(
                if (zoomedIn) {
                    getWallpaperZoomRatio()
                } else {
                    1.0f
                },
                zoomedIn
            )
        }
        mZoomedIn = zoomedIn
    }

    companion object {
        /**
         * This is null when WallpaperManager has no public setWallpaperZoomOut(IBinder, float),
         * because getMethod sees only public methods.
         */
        private val UPDATE_ZOOM_METHOD = try { WallpaperManager::class.java.getMethod("setWallpaperZoomOut", IBinder::class.java, Float::class.javaPrimitiveType) } catch (e: Exception) { null }
        private val ZOOM_ENABLED = UPDATE_ZOOM_METHOD != null
        @JvmStatic
        fun getWallpaperZoomRatio(): Float {
            // The default of 50 gives (101 - 50) / 100 = 0.51, and a setting of 1 gives 1.0, which
            // means no zoom.
            val wallpaperZoom = mods.getIntofSettings("WallpaperZoom", 50)
            return (101f - wallpaperZoom) / 100f
        }
    }
}
