/*
 * Builds the remote window animations used when the launcher starts an app from an icon and when
 * that app later closes. getActivityLaunchOptions wraps a LauncherAnimationRunner whose
 * onCreateAnimation picks one path: an installed RemoteAnimationProvider; an opening spring from
 * the icon to the window; or a closing spring to a recents task view, to a shrunk rect over the
 * feed, or back to the home icon. Each path builds a RectFSpringAnim whose per-frame listener
 * moves the target surfaces through ClipAnimationHelper, dims home and moves a floating icon.
 * Fields hold the current target icon, the floating icon view or layer and recorded scroll
 * offsets, written here and through the static accessors.
 */
package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.app.ActivityOptions;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CancellationSignal;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.recents.breakableAnim.IconAndTaskBreakableAnimManager;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationProvider;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.home.recents.views.FloatingIconView;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

import java.lang.ref.WeakReference;

public class QuickstepAppTransitionManagerImpl extends LauncherAppTransitionManagerImpl {
    private static final String TAG = "QuickstepAppTransitionManagerImpl";
    /**
     * Compared with RemoteAnimationTargetCompat.mode and passed to RemoteAnimationTargetSet to
     * select opening or closing targets.
     */
    private static final int MODE_OPENING = 0;
    private static final int MODE_CLOSING = 1;
    /**
     * Launch position handed to every applyTransformNew call in this class.
     */
    private static final int LAUNCH_POSITION_NORMAL = 1;
    boolean mIsClosingAnimRunning;
    /**
     * Held weakly so a pending launch does not keep the icon view alive; a cleared reference makes
     * the opening path return null.
     */
    private WeakReference<LaunchAppAndBackHomeAnimTarget> mLaunchAppAndBackHomeAnimTargetRef;
    private FloatingIconView mFloatingIconView;
    private FloatingIconLayer mOpenFloatingIconLayer;
    private WeakReference<LaunchAppAndBackHomeAnimTarget> mClosingTargetRef;
    private FloatingIconView mClosingFloatingIconView;
    /**
     * Scroll positions stored through _access$1502 and _access$1602; the closing update compares
     * them with the live scroll to shift its end rect.
     */
    private int mClosingWorkspaceScrollX;
    private float mClosingMinusOneScrollX;
    private FloatingIconLayer mCloseFloatingIconLayer;
    /**
     * When set, this provider takes precedence over every other branch in onCreateAnimation.
     */
    private RemoteAnimationProvider mRemoteAnimationProvider;

    public QuickstepAppTransitionManagerImpl(Launcher launcher) {
        super(launcher);
    }

    @Override
    public ActivityOptions getActivityLaunchOptions(Launcher launcher, final View v) {
        // Views that are not LaunchAppAndBackHomeAnimTarget, or a true
        // AnimatorDurationScaleHelper.isCloseAnimator(), get the parent class options unchanged.
        if (!(v instanceof LaunchAppAndBackHomeAnimTarget) || AnimatorDurationScaleHelper.isCloseAnimator()) {
            return super.getActivityLaunchOptions(launcher, v);
        }
        // Stored now because the runner reads it only later, when the system requests the
        // animation.
        this.mLaunchAppAndBackHomeAnimTargetRef = new WeakReference<>((LaunchAppAndBackHomeAnimTarget) v);
        LauncherAnimationRunner runner = new LauncherAnimationRunner(this.mHandler, true) {
            public void onCreateAnimation(int transit, RemoteAnimationTargetCompat[] apps, RemoteAnimationTargetCompat[] wallpapers, RemoteAnimationTargetCompat[] nonApps, LauncherAnimationRunner$AnimationResult result) {
                if (QuickstepAppTransitionManagerImpl.this.mRemoteAnimationProvider != null) {
                    result.setAnimation((AnimatorSet) QuickstepAppTransitionManagerImpl.this.mRemoteAnimationProvider.createWindowAnimation(apps));
                } else if (isLauncherTargetWithMode(apps, MODE_CLOSING)) {
                    result.setAnimation(startOpeningWindowAnimators(v, apps));
                } else if (QuickstepAppTransitionManagerImpl.this.mLauncher.isInState(LauncherState.OVERVIEW)) {
                    result.setAnimation(startClosingWindowToRecentsAnimators(apps));
                } else if (QuickstepAppTransitionManagerImpl.this.mLauncher.isInState(LauncherState.FEED_OVERLAY_STATE)) {
                    result.setAnimation(startClosingWindowFromFeedAnimators(apps));
                } else {
                    result.setAnimation(startClosingWindowAnimators(apps));
                }
            }
        };
        return ActivityOptions.makeRemoteAnimation(new RemoteAnimationAdapterCompat(runner, 500, 50).getWrapped());
    }

    private static boolean isLauncherTargetWithMode(RemoteAnimationTargetCompat[] targets, int mode) {
        // Returns at the first home-type target in the given mode; an empty array yields false.
        for (RemoteAnimationTargetCompat target : targets) {
            if (target.mode == mode && target.activityType == RemoteAnimationTargetCompat.ACTIVITY_TYPE_HOME) {
                return true;
            }
        }
        return false;
    }

    public void setRemoteAnimationProvider(RemoteAnimationProvider provider, CancellationSignal cancellationSignal) {
        this.mRemoteAnimationProvider = provider;
        // The cancel listener clears the field only if it still holds this provider: if provider A
        // is cancelled after provider B was set, B stays installed.
        cancellationSignal.setOnCancelListener(new _$$Lambda$QuickstepAppTransitionManagerImpl$qP2kYCP_rvRqvwIH_sCfucgHhbk(this, provider));
    }

    public void _lambda$setRemoteAnimationProvider$3$QuickstepAppTransitionManagerImpl(RemoteAnimationProvider provider) {
        if (provider == this.mRemoteAnimationProvider) {
            this.mRemoteAnimationProvider = null;
        }
    }

    private RectFSpringAnim startOpeningWindowAnimators(View v, RemoteAnimationTargetCompat[] appTargets) {
        RemoteAnimationTargetSet openingTargets = new RemoteAnimationTargetSet(appTargets, MODE_OPENING);
        LaunchAppAndBackHomeAnimTarget target = this.mLaunchAppAndBackHomeAnimTargetRef != null ? this.mLaunchAppAndBackHomeAnimTargetRef.get() : null;
        // Both a window to animate and a live icon are required; otherwise null is returned.
        if (openingTargets.apps.length == 0 || target == null) {
            Log.w(TAG, "startOpeningWindowAnimators: no opening app or icon");
            return null;
        }
        Launcher launcher = this.mLauncher;
        boolean useSimpleAnim = DeviceLevelUtils.isUseSimpleAnim();
        boolean isUseTranslucentAnim = openingTargets.isTranslucent();
        // Targets that are not launcher views still get the window animation, but no floating
        // icon.
        boolean isIgnoreIconAnim = !target.isLauncherView();
        int rotation = launcher.getCurrentDisplayRotation();
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        clipAnimationHelper.prepareAnimation(true);
        clipAnimationHelper.updateSourceStack(openingTargets.apps[0]);
        clipAnimationHelper.updateHomeStack(launcher.getRootViewRect());
        Rect iconLoc = target.getIconImageViewOriginalLocation();
        RectF startRect = new RectF(iconLoc);
        RectF endRect = new RectF(clipAnimationHelper.getSourceStackBounds());
        // Ratio of final window width to icon width, used to bring the spring's radius back to
        // icon scale. An icon 100 wide opening to a 1000-wide window gives 10. A zero-width icon
        // falls back to 1, avoiding a division by zero.
        float radiusScale = startRect.width() > 0.0f ? endRect.width() / startRect.width() : 1.0f;
        // The last two values are 0 then 1 here and are reversed in the closing path; the
        // listeners receive the current rect, progress, radius and alpha.
        RectFSpringAnim anim = new RectFSpringAnim(startRect, endRect, target.getIconRadius(), WindowCornerRadiusUtil.getCornerRadius(), 0.0f, 1.0f);
        anim.setAnimParamByType(RectFSpringAnim.AnimType.OPEN_FROM_HOME);
        anim.setIsOpenAnim(true);
        ClipAnimationHelper$TransformParams transformParams = new ClipAnimationHelper$TransformParams();
        ClipAnimationHelper$TransformParams homeParams = new ClipAnimationHelper$TransformParams();
        // Cleared first so no floating icon from an earlier launch is drawn by this animation.
        this.mFloatingIconView = null;
        this.mOpenFloatingIconLayer = null;
        // Translucent windows and non-launcher targets skip the icon entirely. Otherwise the
        // simple path uses a layer on the home surface, and the full path a FloatingIconView that
        // also listens to the animation.
        if (!isIgnoreIconAnim && !isUseTranslucentAnim) {
            if (useSimpleAnim) {
                this.mOpenFloatingIconLayer = FloatingIconLayer.getValidFloatingIconLayer(openingTargets.getHomeSurfaceControlCompat(), target, true);
            } else {
                this.mFloatingIconView = FloatingIconView.getFloatingIconView(launcher, target, true);
                if (this.mFloatingIconView != null) {
                    anim.addAnimatorListener(this.mFloatingIconView);
                }
            }
        }
        // Both rotation values are read while the animation is built; the listener skips icon
        // drawing whenever they differ.
        anim.addOnUpdateListener(new _$$Lambda$QuickstepAppTransitionManagerImpl$PBPShwsnQ1Aj_rtjIZKatWJr2i0(this, anim, v, isUseTranslucentAnim, target, rotation, clipAnimationHelper, transformParams, homeParams, openingTargets, useSimpleAnim, iconLoc, rotation, launcher.getCurrentDisplayRotation(), radiusScale, isIgnoreIconAnim, LAUNCH_POSITION_NORMAL));
        anim.addAnimatorListener(new QuickstepAppTransitionManagerImpl$2(this, isUseTranslucentAnim, launcher, anim, v, rotation, clipAnimationHelper, transformParams, homeParams, openingTargets, useSimpleAnim, iconLoc, rotation, launcher.getCurrentDisplayRotation(), radiusScale, isIgnoreIconAnim));
        // This manager is the same one whose cancelAnim is called by doAnimationFinish.
        IconAndTaskBreakableAnimManager.getInstance().setupAnimAndBreakLast(anim, null);
        setIsOpenAnimRunning(true);
        return anim;
    }

    public void _lambda$startOpeningWindowAnimators$4$QuickstepAppTransitionManagerImpl(RectFSpringAnim anim, View v, boolean isUseTranslucentAnim, LaunchAppAndBackHomeAnimTarget target, int rotation, ClipAnimationHelper clipAnimationHelper, ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper$TransformParams homeParams, RemoteAnimationTargetSet openingTargets, boolean useSimpleAnim, Rect iconLoc, int currentDisplayRotation, int homeRotation, float radiusScale, boolean isIgnoreIconAnim, int launchPosition, RectF currentRect, float progress, float radius, float alpha) {
        // Each frame clamps alpha to [0, 1] and moves and clips the opening window. It then dims
        // home by progress unless the window is translucent, and draws the icon with the opposite
        // alpha, so window alpha 0.3 gives icon alpha 0.7.
        transformParams.setTargetAlpha(Math.max(0.0f, Math.min(1.0f, alpha))).setRect(currentRect).setRadius(radius).setClipProgress(0.0f);
        clipAnimationHelper.applyTransformNew(openingTargets, transformParams, null, launchPosition);
        if (!isUseTranslucentAnim) {
            DimLayer.getInstance().dim(progress, openingTargets.getHomeSurfaceControlCompat(), true);
        }
        if (isIgnoreIconAnim || currentDisplayRotation != homeRotation) {
            return;
        }
        float iconAlpha = 1.0f - Math.max(0.0f, Math.min(1.0f, alpha));
        if (useSimpleAnim) {
            if (this.mOpenFloatingIconLayer != null) {
                // Dividing by radiusScale maps the window-sized radius back to icon size: radius
                // 40 with scale 10 draws a radius of 4.
                this.mOpenFloatingIconLayer.showFloatingIcon(openingTargets.getHomeSurfaceControlCompat(), currentRect, radius / radiusScale, 0.0f, iconAlpha);
            }
        } else if (this.mFloatingIconView != null) {
            // The field and rect are copied before posting, so the queued update uses this frame's
            // values even if mFloatingIconView or currentRect change before it runs.
            FloatingIconView floatingIconView = this.mFloatingIconView;
            RectF rect = new RectF(currentRect);
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> floatingIconView.update(rect, iconAlpha, progress, radius / radiusScale));
        }
    }

    public RectFSpringAnim startClosingWindowAnimators(RemoteAnimationTargetCompat[] appTargets) {
        RemoteAnimationTargetSet closingTargets = new RemoteAnimationTargetSet(appTargets, MODE_CLOSING);
        Launcher launcher = this.mLauncher;
        // The closing target is the shortcut icon the launcher reports as currently selected; it
        // must be a LaunchAppAndBackHomeAnimTarget attached to a window.
        View view = launcher.getCurSelectedShortcutIcon();
        if (closingTargets.apps.length == 0 || !(view instanceof LaunchAppAndBackHomeAnimTarget) || !view.isAttachedToWindow()) {
            Log.w(TAG, "startClosingWindowAnimators: no closing app or icon");
            return null;
        }
        LaunchAppAndBackHomeAnimTarget target = (LaunchAppAndBackHomeAnimTarget) view;
        this.mClosingTargetRef = new WeakReference<>(target);
        boolean useSimpleAnim = DeviceLevelUtils.isUseSimpleAnim();
        boolean isNeedUpdateDim = !closingTargets.isTranslucent();
        int rotation = launcher.getCurrentDisplayRotation();
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        clipAnimationHelper.prepareAnimation(false);
        clipAnimationHelper.updateSourceStack(closingTargets.apps[0]);
        clipAnimationHelper.updateHomeStack(launcher.getRootViewRect());
        Rect sourceBounds = new Rect(clipAnimationHelper.getSourceStackBounds());
        Rect iconLoc = target.getIconImageViewOriginalLocation();
        RectF startRect = new RectF(sourceBounds);
        RectF targetRect = new RectF(iconLoc);
        // Window width over icon width, as in the opening path, with 1 for a zero-width icon.
        float radiusScale = targetRect.width() > 0.0f ? startRect.width() / targetRect.width() : 1.0f;
        RectFSpringAnim anim = new RectFSpringAnim(startRect, targetRect, WindowCornerRadiusUtil.getCornerRadius(), target.getIconRadius(), 1.0f, 0.0f);
        anim.setAnimParamByType(RectFSpringAnim.AnimType.CLOSE_TO_HOME);
        ClipAnimationHelper$TransformParams transformParams = new ClipAnimationHelper$TransformParams();
        ClipAnimationHelper$TransformParams homeParams = new ClipAnimationHelper$TransformParams();
        // Only the full path creates a view here; mCloseFloatingIconLayer is not assigned in this
        // method but through _access$1702.
        this.mClosingFloatingIconView = null;
        if (!useSimpleAnim) {
            this.mClosingFloatingIconView = FloatingIconView.getFloatingIconView(launcher, target, false);
            if (this.mClosingFloatingIconView != null) {
                anim.addAnimatorListener(this.mClosingFloatingIconView);
            }
        }
        // The two false values are passed as isIgnoreIconAnim and isFromFeed.
        anim.addOnUpdateListener(new _$$Lambda$QuickstepAppTransitionManagerImpl$SKbNLnsgteIkLoEKYkBUxdKyNBc(this, startRect, targetRect, anim, rotation, launcher.getCurrentDisplayRotation(), target, false, launcher, view, transformParams, clipAnimationHelper, closingTargets, useSimpleAnim, iconLoc, sourceBounds, radiusScale, isNeedUpdateDim, homeParams, false));
        anim.addAnimatorListener(new QuickstepAppTransitionManagerImpl$5(this, isNeedUpdateDim, launcher, view));
        return anim;
    }

    public void _lambda$startClosingWindowAnimators$12$QuickstepAppTransitionManagerImpl(RectF startRect, RectF targetRect, RectFSpringAnim anim, int currentDisplayRotation, int homeRotation, LaunchAppAndBackHomeAnimTarget target, boolean isIgnoreIconAnim, Launcher launcher, View view, ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet closingTargets, boolean useSimpleAnim, Rect iconLoc, Rect sourceBounds, float radiusScale, boolean isNeedUpdateDim, ClipAnimationHelper$TransformParams homeParams, boolean isFromFeed, RectF currentRect, float progress, float radius, float alpha) {
        transformParams.setTargetAlpha(Math.max(0.0f, Math.min(1.0f, alpha))).setRect(currentRect).setRadius(radius).setClipProgress(0.0f);
        clipAnimationHelper.applyTransformNew(closingTargets, transformParams, null, LAUNCH_POSITION_NORMAL);
        // Scroll distance since the offsets were recorded, summing the workspace and, when
        // present, the minus-one screen. A recorded workspace scroll of 0 and a live scroll of
        // 1080 give -1080, which moves the end rect 1080 pixels left to follow the icon.
        float scrollDiff = (this.mClosingWorkspaceScrollX - launcher.getWorkspace().getScrollX()) + (launcher.getMinusOneScreenView() != null ? this.mClosingMinusOneScrollX - launcher.getMinusOneScreenView().getScrollX() : 0.0f);
        // The end rect is replaced only when it is not already at the shifted position, so a
        // steady offset updates it once.
        if (scrollDiff != 0.0f && anim.getTargetRect().left != targetRect.left + scrollDiff) {
            RectF endRect = new RectF(targetRect);
            endRect.offset(scrollDiff, 0.0f);
            anim.updateEndRectF(endRect);
        }
        if (isNeedUpdateDim) {
            // Dimming runs in reverse of the opening path: full at progress 0, none at 1.
            DimLayer.getInstance().dim(1.0f - progress, closingTargets.getHomeSurfaceControlCompat(), true);
        }
        if (isIgnoreIconAnim || currentDisplayRotation != homeRotation) {
            return;
        }
        float iconAlpha = 1.0f - Math.max(0.0f, Math.min(1.0f, alpha));
        if (useSimpleAnim) {
            if (this.mCloseFloatingIconLayer != null) {
                this.mCloseFloatingIconLayer.showFloatingIcon(closingTargets.getHomeSurfaceControlCompat(), currentRect, radius / radiusScale, 0.0f, iconAlpha);
            }
        } else if (this.mClosingFloatingIconView != null) {
            FloatingIconView floatingIconView = this.mClosingFloatingIconView;
            RectF rect = new RectF(currentRect);
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> floatingIconView.update(rect, iconAlpha, progress, radius / radiusScale));
        }
    }

    private RectFSpringAnim startClosingWindowToRecentsAnimators(RemoteAnimationTargetCompat[] appTargets) {
        RemoteAnimationTargetSet closingTargets = new RemoteAnimationTargetSet(appTargets, MODE_CLOSING);
        RecentsView recentsView = this.mLauncher.getRecentsView();
        // The task view is looked up by the closing window's task id. With no window, no
        // RecentsView, or no matching attached view, the method returns null.
        TaskView taskView = closingTargets.apps.length > 0 && recentsView != null ? recentsView.getTaskView(closingTargets.apps[0].taskId) : null;
        if (taskView == null || !taskView.isAttachedToWindow()) {
            Log.w(TAG, "startClosingWindowToRecentsAnimators: no task view for the closing app");
            return null;
        }
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        clipAnimationHelper.prepareAnimation(false);
        clipAnimationHelper.updateSourceStack(closingTargets.apps[0]);
        int[] location = new int[2];
        taskView.getLocationOnScreen(location);
        RectF startRect = new RectF(clipAnimationHelper.getSourceStackBounds());
        // The target rect is the task view's on-screen bounds.
        RectF taskRect = new RectF(location[0], location[1], location[0] + taskView.getWidth(), location[1] + taskView.getHeight());
        // The horizontal-alignment choice is made once, from whether the RecentsView is wider than
        // it is tall.
        boolean isHorizontalLayout = RecentsAndFSGestureUtils.isUseTaskStackLayoutStyleHorizontalAnim(recentsView.getHeight() < recentsView.getWidth());
        // Alpha is 1 at both ends, and the update sets 1 on every frame, so the window stays
        // opaque.
        RectFSpringAnim anim = new RectFSpringAnim(startRect, taskRect, WindowCornerRadiusUtil.getCornerRadius(), WindowCornerRadiusUtil.getTaskViewCornerRadius(), 1.0f, 1.0f);
        anim.setAnimParamByType(RectFSpringAnim.AnimType.CLOSE_TO_RECENTS);
        ClipAnimationHelper$TransformParams transformParams = new ClipAnimationHelper$TransformParams();
        anim.addOnUpdateListener((currentRect, progress, radius, alpha) -> {
            transformParams.setTargetAlpha(1.0f).setRect(currentRect).setRadius(radius);
            clipAnimationHelper.applyTransformNew(closingTargets, transformParams, null, LAUNCH_POSITION_NORMAL);
            // View changes are posted to the main thread with a copy of the rect; the arrival flag
            // is true once progress reaches 1.
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$QuickstepAppTransitionManagerImpl$JEgl4nBDUN7n2q4fAM36RI5vbOA(taskView, progress, 1.0f, isHorizontalLayout, progress >= 1.0f, recentsView, taskRect, new RectF(currentRect)));
        });
        return anim;
    }

    static void _lambda$startClosingWindowToRecentsAnimators$9(TaskView taskView, float progress, float alpha, boolean isHorizontalLayout, boolean isArrived, RecentsView recentsView, RectF taskRect, RectF currentRect) {
        // The task view's contents stay hidden during the flight and appear only on arrival.
        taskView.setChildrenViewAlpha(isArrived ? 1.0f : 0.0f);
        if (isHorizontalLayout) {
            recentsView.alignTaskViewWhenAppToRecent(taskView, taskRect, currentRect, progress, alpha);
        }
    }

    private RectFSpringAnim startClosingWindowFromFeedAnimators(RemoteAnimationTargetCompat[] appTargets) {
        RemoteAnimationTargetSet closingTargets = new RemoteAnimationTargetSet(appTargets, MODE_CLOSING);
        if (closingTargets.apps.length == 0) {
            return null;
        }
        ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        clipAnimationHelper.prepareAnimation(false);
        clipAnimationHelper.updateSourceStack(closingTargets.apps[0]);
        RectF startRect = new RectF(clipAnimationHelper.getSourceStackBounds());
        RectF targetRect = new RectF(startRect);
        // Each side is inset by 20% of the size, so a 1000 x 2000 window ends at 600 x 1200 around
        // the same center.
        targetRect.inset(startRect.width() * 0.2f, startRect.height() * 0.2f);
        RectFSpringAnim anim = new RectFSpringAnim(startRect, targetRect, WindowCornerRadiusUtil.getCornerRadius(), WindowCornerRadiusUtil.getCornerRadius(), 1.0f, 0.0f);
        anim.setAnimParamByType(RectFSpringAnim.AnimType.CLOSE_TO_HOME);
        anim.addOnUpdateListener(new _$$Lambda$QuickstepAppTransitionManagerImpl$nLwl32H4xAmkLQz1q4ds6E4nU6I(new ClipAnimationHelper$TransformParams(), clipAnimationHelper, closingTargets));
        return anim;
    }

    static void _lambda$startClosingWindowFromFeedAnimators$13(ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet closingTargets, RectF currentRect, float progress, float radius, float alpha) {
        // Closing from the feed needs no icon and no dimming; this only applies the clamped alpha,
        // the rect and the radius.
        transformParams.setTargetAlpha(Math.max(0.0f, Math.min(1.0f, alpha))).setRect(currentRect).setRadius(radius);
        clipAnimationHelper.applyTransformNew(closingTargets, transformParams, null, LAUNCH_POSITION_NORMAL);
    }

    public void resetShortcutIconAlpha(LaunchAppAndBackHomeAnimTarget target) {
        // Restores full icon alpha; a null target or icon is ignored.
        if (target != null && target.getIconImageView() != null) {
            target.getIconImageView().setAlpha(1.0f);
        }
    }

    public void doAnimationFinish() {
        IconAndTaskBreakableAnimManager.getInstance().cancelAnim();
    }

    private void onLaunchAppAnimEnd(LaunchAppAndBackHomeAnimTarget target) {
        // Ends the opening path: restores the icon, finishes the floating view at once and clears
        // the field, so a later launch starts without it.
        resetShortcutIconAlpha(target);
        if (this.mFloatingIconView != null) {
            this.mFloatingIconView.finishImmediately();
            this.mFloatingIconView = null;
        }
    }

    static WeakReference _access$500(QuickstepAppTransitionManagerImpl manager) {
        return manager.mLaunchAppAndBackHomeAnimTargetRef;
    }

    static WeakReference _access$502(QuickstepAppTransitionManagerImpl manager, WeakReference reference) {
        // Writes the field and returns the written value; the other accessors ending in 02 follow
        // the same pattern.
        manager.mLaunchAppAndBackHomeAnimTargetRef = reference;
        return reference;
    }

    static FloatingIconView _access$600(QuickstepAppTransitionManagerImpl manager) {
        return manager.mFloatingIconView;
    }

    static FloatingIconLayer _access$700(QuickstepAppTransitionManagerImpl manager) {
        return manager.mOpenFloatingIconLayer;
    }

    static WeakReference _access$800(QuickstepAppTransitionManagerImpl manager) {
        return manager.mClosingTargetRef;
    }

    static WeakReference _access$802(QuickstepAppTransitionManagerImpl manager, WeakReference reference) {
        manager.mClosingTargetRef = reference;
        return reference;
    }

    static void _access$900(QuickstepAppTransitionManagerImpl manager, LaunchAppAndBackHomeAnimTarget target) {
        // Lets callers outside the instance run the private end-of-launch cleanup.
        manager.onLaunchAppAnimEnd(target);
    }

    static int _access$1502(QuickstepAppTransitionManagerImpl manager, int scrollX) {
        manager.mClosingWorkspaceScrollX = scrollX;
        return scrollX;
    }

    static float _access$1602(QuickstepAppTransitionManagerImpl manager, float scrollX) {
        manager.mClosingMinusOneScrollX = scrollX;
        return scrollX;
    }

    static FloatingIconLayer _access$1700(QuickstepAppTransitionManagerImpl manager) {
        return manager.mCloseFloatingIconLayer;
    }

    static FloatingIconLayer _access$1702(QuickstepAppTransitionManagerImpl manager, FloatingIconLayer layer) {
        manager.mCloseFloatingIconLayer = layer;
        return layer;
    }

    // SystemUI starts the app of the focused notification from its status-bar icon
    public void onFocusNotifyStartActivity() {
        // The status-bar animation state is updated on the main thread: this call marks the start,
        // and onFocusNotifyStartActivityFinish marks the finish.
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$QuickstepAppTransitionManagerImpl$CHYMxYpy74YWpy_q5EFdI72nlKg(this));
    }

    public void _lambda$onFocusNotifyStartActivity$1$QuickstepAppTransitionManagerImpl() {
        com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper.AnimStatus.ANIM_STATUS_STARTED);
    }

    public void onFocusNotifyStartActivityFinish() {
        TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$QuickstepAppTransitionManagerImpl$amBdcvzJ_CasoAV0207BfUo3UB0(this));
    }

    public void _lambda$onFocusNotifyStartActivityFinish$2$QuickstepAppTransitionManagerImpl() {
        com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper.AnimStatus.ANIM_STATUS_FINISHED);
    }
}
