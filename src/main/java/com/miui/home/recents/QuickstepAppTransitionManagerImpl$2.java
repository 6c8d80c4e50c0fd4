/*
 * Listens to the animation that opens an app from the home screen and brackets it with
 * launcher-side work. onAnimationStart hands the spring animation and its transform parameters to
 * ConnectAnimManager, starts the launch target's icon animation and adds a dim layer.
 * onAnimationEnd, which onAnimationCancel also runs, clears the transition manager's open-running
 * flag, drops its target reference and finishes the icon, dim and wallpaper work. Both callbacks
 * check the shared mIsOpenAnimRunning flag and the target reference from _access$500 before
 * acting. Each path opens or closes the same async trace section with cookie 1.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.views.FloatingIconView;
import com.miui.launcher.utils.BoostHelper;

import java.lang.ref.WeakReference;

class QuickstepAppTransitionManagerImpl$2 extends AnimatorListenerAdapter {
    /**
     * Set by onAnimationCancel before it runs the end logic, so onAnimationEnd skips the wallpaper
     * and dim cleanup for a cancelled animation; it is reset on each start.
     */
    boolean isCancel = false;
    final QuickstepAppTransitionManagerImpl transitionManager;
    final ClipAnimationHelper clipAnimationHelper;
    final int currentDisplayRotation;
    final int currentRotation;
    final Rect finalCurrentRotationIconLoc;
    final float radiusScale;
    final boolean isIgnoreIconAnim;
    final int homeRotation;
    final ClipAnimationHelper$TransformParams homeParams;
    final boolean isUseTranslucentAnim;
    final Launcher launcher;
    final RemoteAnimationTargetSet openingTargets;
    final RectFSpringAnim springAnim;
    final ClipAnimationHelper$TransformParams transformParams;
    final View view;
    final boolean useSimpleAnim;

    QuickstepAppTransitionManagerImpl$2(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, boolean isUseTranslucentAnim, Launcher launcher, RectFSpringAnim rectFSpringAnim, View view, int rotation, ClipAnimationHelper clipAnimationHelper, ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper$TransformParams homeParams, RemoteAnimationTargetSet remoteAnimationTargetSet, boolean useSimpleAnim, Rect finalCurrentRotationIconLoc, int currentDisplayRotation, int homeRotation, float radiusScale, boolean isIgnoreIconAnim) {
        this.transitionManager = quickstepAppTransitionManagerImpl;
        this.isUseTranslucentAnim = isUseTranslucentAnim;
        this.launcher = launcher;
        this.springAnim = rectFSpringAnim;
        this.view = view;
        this.currentRotation = rotation;
        this.clipAnimationHelper = clipAnimationHelper;
        this.transformParams = transformParams;
        this.homeParams = homeParams;
        this.openingTargets = remoteAnimationTargetSet;
        this.useSimpleAnim = useSimpleAnim;
        this.finalCurrentRotationIconLoc = finalCurrentRotationIconLoc;
        this.currentDisplayRotation = currentDisplayRotation;
        this.homeRotation = homeRotation;
        this.radiusScale = radiusScale;
        this.isIgnoreIconAnim = isIgnoreIconAnim;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The new Exception is passed only so that the log records the call stack that cancelled
        // the animation.
        Log.i("QuickstepAppTransitionManagerImpl", "AnimOpen, home onAnimationCancel", new Exception());
        this.isCancel = true;
        // Cancel shares the end cleanup. If an end callback follows, mIsOpenAnimRunning is already
        // false, so that call only logs and closes the trace.
        onAnimationEnd(animator);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The GC boost turned on in onAnimationStart is dropped here only when the spring
        // animation is not connected to a remote animation.
        if (!this.springAnim.isConnectRemote()) {
            Log.d("QuickstepAppTransitionManagerImpl", "onAnimationEnd set ForGC false");
            BoostHelper.getInstance().setDynamicVIPContextForGC(Application.getInstance(), false);
        }
        this.launcher.onLaunchActivityProcessEnd();
        // The running flag is cleared first, so only the first end call for this open animation
        // does the cleanup below.
        if (this.transitionManager.mIsOpenAnimRunning) {
            this.transitionManager.setIsOpenAnimRunning(false);
            Log.i("QuickstepAppTransitionManagerImpl", "AnimOpen, home onAnimationEnd");
            WeakReference weakReference = QuickstepAppTransitionManagerImpl._access$500(this.transitionManager);
            if (weakReference == null || weakReference.get() == null) {
                Log.i("QuickstepAppTransitionManagerImpl", "AnimOpen, home onAnimationEnd WeakReference is empty");
                TraceUtils.endAsyncSection("MHWAnimation#  OpenAppAnimFromHome  # startOpeningWindowAnimators:QuickstepAppTransitionManagerImpl", 1);
                return;
            }
            LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget = (LaunchAppAndBackHomeAnimTarget) weakReference.get();
            // The stored reference is cleared so that the target is handled once and is not held
            // after the animation.
            QuickstepAppTransitionManagerImpl._access$502(this.transitionManager, null);
            if (!this.isIgnoreIconAnim) {
                final LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget2 = launchAppAndBackHomeAnimTarget;
                // Posted to the main thread. Besides the check below, the icon's end step is also
                // skipped when the target is null, or when the connect animation is enabled and
                // still running.
                TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new Runnable() {
                    public void run() {
                        WeakReference closingTargetReference = QuickstepAppTransitionManagerImpl._access$800(transitionManager);
                        // Skip when the same target is already being animated back home
                        if (launchAppAndBackHomeAnimTarget2 != null
                                && (!transitionManager.mIsClosingAnimRunning || closingTargetReference == null || launchAppAndBackHomeAnimTarget2 != closingTargetReference.get())
                                && (!ConnectAnimManager.USE_CONNECT_ANIM || !ConnectAnimManager.getInstance().isAnimRunning())) {
                            launchAppAndBackHomeAnimTarget2.onLaunchAppAnimEnd();
                            QuickstepAppTransitionManagerImpl._access$900(transitionManager, launchAppAndBackHomeAnimTarget2);
                        }
                    }
                });

                // With simple animations, the floating icon layer is released here unless its open
                // layer has already been released.
                if (DeviceLevelUtils.isUseSimpleAnim()) {
                    FloatingIconLayer floatingIconLayer = QuickstepAppTransitionManagerImpl._access$700(this.transitionManager);
                    if (!(floatingIconLayer == null || floatingIconLayer.isReleaseOpenFloatingIconLayer())) {
                        floatingIconLayer.release();
                    }
                }
            }
            // Wallpaper animations are aborted and the dim layer removed only on a normal end; a
            // cancelled open leaves them in place.
            if (!this.isCancel) {
                if (this.launcher != null) {
                    this.launcher.abortWallpaperAnimations();
                }
                DimLayer.getInstance().removeDimLayer();
            }
            if (this.launcher.getAppPairController() != null) {
                this.launcher.getAppPairController().onAnimationEnd(this.view);
            }
            TraceUtils.endAsyncSection("MHWAnimation#  OpenAppAnimFromHome  # startOpeningWindowAnimators:QuickstepAppTransitionManagerImpl", 1);
            return;
        }
        Log.i("QuickstepAppTransitionManagerImpl", "AnimOpen, home onAnimationEnd mIsOpenAnimRunning return");
        TraceUtils.endAsyncSection("MHWAnimation#  OpenAppAnimFromHome  # startOpeningWindowAnimators:QuickstepAppTransitionManagerImpl", 1);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Log.i("QuickstepAppTransitionManagerImpl", "AnimOpen, home onAnimationStart");
        TraceUtils.beginAsyncSection("MHWAnimation#  OpenAppAnimFromHome  # startOpeningWindowAnimators:QuickstepAppTransitionManagerImpl", 1);
        this.isCancel = false;
        // Nothing is started when the transition manager holds no live launch target.
        if (QuickstepAppTransitionManagerImpl._access$500(this.transitionManager) != null && QuickstepAppTransitionManagerImpl._access$500(this.transitionManager).get() != null) {
            // Translucent launches only clear the widget-type icon cache; they skip the GC boost
            // and the connect-animation and icon work below.
            if (this.isUseTranslucentAnim) {
                this.launcher.getWidgetTypeIconAnimHelper().clearWidgetTypeIconCache(true);
                return;
            }
            BoostHelper.getInstance().setDynamicVIPContextForGC(Application.getInstance(), true);
            LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget = (LaunchAppAndBackHomeAnimTarget) QuickstepAppTransitionManagerImpl._access$500(this.transitionManager).get();
            if (ConnectAnimManager.USE_CONNECT_ANIM) {
                ConnectAnimManager.getInstance().setRemoteAnim(this.springAnim);
                ConnectAnimManager instance = ConnectAnimManager.getInstance();
                RemoteAnimationTargetSet remoteAnimationTargetSet = this.openingTargets;
                // Exactly one of the floating icon view or the floating icon layer is passed: the
                // layer under simple animations, the view otherwise.
                FloatingIconView floatingIconView = this.useSimpleAnim ? null : QuickstepAppTransitionManagerImpl._access$600(this.transitionManager);
                FloatingIconLayer floatingIconLayer = this.useSimpleAnim ? QuickstepAppTransitionManagerImpl._access$700(this.transitionManager) : null;
                instance.setControl(false, launchAppAndBackHomeAnimTarget, this.view, this.currentRotation, this.clipAnimationHelper, this.transformParams, this.homeParams, remoteAnimationTargetSet, floatingIconView, floatingIconLayer, this.finalCurrentRotationIconLoc, this.currentDisplayRotation, this.homeRotation, this.radiusScale, false);
            }
            if (!this.isIgnoreIconAnim) {
                if (launchAppAndBackHomeAnimTarget != null) {
                    launchAppAndBackHomeAnimTarget.onLaunchAppAnimStart();
                    launchAppAndBackHomeAnimTarget.endFolmeAnim();

                }
                // A dim layer is created only over opaque opening targets; onAnimationEnd removes
                // it on a normal end.
                if (!this.openingTargets.isTranslucent()) {
                    DimLayer.getInstance().createDimLayer();
                }
                if (this.launcher.getAppPairController() != null) {
                    this.launcher.getAppPairController().onAnimationStart();
                }
            }
        }
    }
}
