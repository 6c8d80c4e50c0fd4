/*
 * Keeps process-wide references to the animations that hand control between recents, the launcher
 * and app windows. A closing Animator is recorded so it can be queried or cancelled. A
 * RectFSpringAnim and floating icon layer are recorded for remote or gesture-driven transitions.
 * The setControl overloads store launch context for later reads such as
 * getClosingFloatingIconView. All state lives in the single instance, and each setter call
 * replaces what came before, so readers see the most recent values.
 */
package com.miui.home.recents.anim;

import android.animation.Animator;

public class ConnectAnimManager {
    private static final ConnectAnimManager sInstance = new ConnectAnimManager();
    private Animator mClosingAnim;

    public static ConnectAnimManager getInstance() {
        return sInstance;
    }

    public void setClosingAnim(Animator closingAnim) {
        this.mClosingAnim = closingAnim;
    }

    /**
     * Cancels only a running animation, but always drops the reference so that a finished or
     * already cancelled animator is not kept.
     */
    public void cancelClosingAnim() {
        if (this.mClosingAnim != null && this.mClosingAnim.isRunning()) {
            this.mClosingAnim.cancel();
        }
        this.mClosingAnim = null;
    }

    public static final boolean USE_CONNECT_ANIM = false;
    private com.miui.home.recents.util.RectFSpringAnim mRemoteAnim;
    private boolean mFromRecent;
    private com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget mAnimTarget;
    private com.miui.home.recents.util.RemoteAnimationTargetSet mOpeningTargets;
    private com.miui.home.recents.views.FloatingIconView mFloatingIconView;
    private com.miui.home.recents.FloatingIconLayer mFloatingIconLayer;

    /**
     * remoteAnim must not be null, since it is marked as a connected remote animation right away.
     */
    public void setRemoteAnim(com.miui.home.recents.util.RectFSpringAnim remoteAnim) {
        this.mRemoteAnim = remoteAnim;
        remoteAnim.setConnectRemote(true);
    }

    public boolean isAnimRunning() {
        return this.mRemoteAnim != null && this.mRemoteAnim.isRunning();
    }

    /**
     * Overwrites the stored launch state in one call; a later call to either overload replaces it.
     */
    public void setControl(boolean fromRecent, com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget target, android.view.View view, int rotation, com.miui.home.recents.util.ClipAnimationHelper clipAnimationHelper, com.miui.home.recents.util.ClipAnimationHelper$TransformParams transformParams, com.miui.home.recents.util.ClipAnimationHelper$TransformParams homeParams, com.miui.home.recents.util.RemoteAnimationTargetSet openingTargets, com.miui.home.recents.views.FloatingIconView floatingIconView, com.miui.home.recents.FloatingIconLayer floatingIconLayer, android.graphics.Rect iconLoc, int currentDisplayRotation, int homeRotation, float radiusScale, boolean isIgnoreIconAnim) {
        this.mFromRecent = fromRecent;
        this.mAnimTarget = target;
        this.mOpeningTargets = openingTargets;
        this.mFloatingIconView = floatingIconView;
        this.mFloatingIconLayer = floatingIconLayer;
    }

    public boolean isRecentClosingAnimRunning() {
        return this.mClosingAnim != null && this.mClosingAnim.isRunning();
    }

    // an app's launch or close animation is running
    public boolean isExitAnimRunning() {
        return com.miui.home.launcher.Application.getLauncher() != null && com.miui.home.launcher.Application.getLauncher().isTaskLaunchAnimRunning();
    }

    public com.miui.home.recents.views.FloatingIconView getClosingFloatingIconView() {
        return this.mFloatingIconView;
    }

    /**
     * Replaces both the tracked animation and the layer, so isAnimRunning then reports on this
     * gesture animation.
     */
    public void setRecentAnimLayerForGesture(com.miui.home.recents.util.RectFSpringAnim anim, com.miui.home.recents.FloatingIconLayer floatingIconLayer) {
        this.mRemoteAnim = anim;
        this.mFloatingIconLayer = floatingIconLayer;
    }

    /**
     * This overload is for launches from recents. It fixes mFromRecent to true and clears the anim
     * target, floating icon view and layer, so getClosingFloatingIconView cannot return icon state
     * left over from an earlier launch.
     */
    public void setControl(com.miui.home.recents.util.ClipAnimationHelper$TransformParams transformParams, com.miui.home.recents.util.ClipAnimationHelper clipAnimationHelper, com.miui.home.recents.util.RemoteAnimationTargetSet openingTargets, boolean isVerticalClip, boolean clipFromLeftOrTop, int launchPosition, boolean dim) {
        this.mFromRecent = true;
        this.mAnimTarget = null;
        this.mOpeningTargets = openingTargets;
        this.mFloatingIconView = null;
        this.mFloatingIconLayer = null;
    }
}
