/*
 * Builds the spring animation that opens a task from the recents view into its app window, plus
 * helpers that pick launch positions and show or hide dock-divider and task surfaces.
 * getRecentsWindowAnimatorNew wraps the opening targets and prepares a ClipAnimationHelper from
 * the first app's bounds. It then works out the end rect (getEndRectF), the start rect
 * (initStartRectF or getTaskViewStartRectF) and both corner radii, and hands them to
 * createSpringAnim. Each spring frame goes through updateOpenAnimRecent to move the window
 * surface, while TaskView fades and dimming follow the same alpha. Launch positions are the int
 * codes 1 to 5 declared below, and they steer every clip, rect and radius choice.
 */
package com.miui.home.recents;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.system.TransactionCompat;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.RecentsAndFSGestureUtils;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.util.CoordinateTransforms;
import com.miui.home.recents.anim.ConnectAnimManager;
import com.miui.home.recents.breakableAnim.IconAndTaskBreakableAnimManager;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RectFSpringAnim.AnimType;
import com.miui.home.recents.util.RectUtil;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.util.TraceUtils;
import com.miui.home.recents.util.WindowCornerRadiusUtil;
import com.miui.home.recents.views.FloatingTaskView;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

import java.util.ArrayList;

public final class TaskViewUtils {
    private static final String TAG = "TaskViewUtils";

    /**
     * Mode value matched against target.mode in findTaskViewToLaunch and passed to
     * RemoteAnimationTargetSet so that only opening targets are kept.
     */
    private static final int MODE_OPENING = 0;

    /**
     * Launch position codes. NORMAL is a whole-window launch, the FREE_FORM pair covers split
     * free-form halves and the SOSC pair covers SOSC split halves; getSoscLaunchPosition and
     * getSoscPredictPosition yield only 1, 4 or 5.
     */
    private static final int LAUNCH_POSITION_NORMAL = 1;
    private static final int LAUNCH_POSITION_BOTTOM_FREE_FORM = 2;
    private static final int LAUNCH_POSITION_TOP_FREE_FORM = 3;
    private static final int LAUNCH_POSITION_SOSC_BOTTOM = 4;
    private static final int LAUNCH_POSITION_SOSC_TOP = 5;

    /**
     * When recentsStage equals this value, the TaskView may be null and free-form start rects fall
     * back to fixed squares instead of a TaskView's bounds.
     */
    private static final int STAGE_POSITION_TOP_TASK = 1;

    /**
     * Corner radius used in place of the system window radius for multi-task or SOSC launches, and
     * as the start radius for a multi-task bottom free-form launch.
     */
    private static final int CORNER_RADIUS_FREE_FORM = 22;

    // WindowManager.LayoutParams.TYPE_DOCK_DIVIDER
    private static final int TYPE_DOCK_DIVIDER = 2034;

    /**
     * The spring runs from a rect derived from startRect and taskRect to taskRect, and from
     * startWindowRadius to endRadius. The orientation, clip direction and dim flags are computed
     * once here and captured by the listeners, so they stay fixed for the whole run even if device
     * state changes.
     */
    private static RectFSpringAnim createSpringAnim(
            RecentsView recentsView, TaskView v,
            ClipAnimationHelper$TransformParams params,
            ClipAnimationHelper clipAnimationHelper,
            RemoteAnimationTargetSet opening,
            RectF startRect, RectF taskRect, float startWindowRadius,
            float endRadius, boolean skipViewChanges, int launchPosition) {
        // The spring does not start at startRect itself but at a bound RectUtil builds from both
        // rects; the plain startRect still goes to the update listener for TaskView alignment.
        final RectFSpringAnim anim = new RectFSpringAnim(
                RectUtil.generateLeastWrapBoundWithRatio(startRect, taskRect, 0.1f),
                taskRect, startWindowRadius, endRadius, 0f, 1.25f);
        anim.setAnimParamByType(AnimType.OPEN_FROM_RECENTS);
        // Landscape is taken as a recents view that is wider than it is tall.
        boolean taskStackLayoutStyleHorizontalAnim = RecentsAndFSGestureUtils.isUseTaskStackLayoutStyleHorizontalAnim(recentsView.getHeight() < recentsView.getWidth());
        boolean isVerticalClip = isVerticalClip(launchPosition);
        boolean clipFromLeftOrTop = isClipFromLeftOrTop(launchPosition);
        // Dimming needs a non-null, opaque opening set outside multi-window compat mode; the
        // per-frame step relies on this to call opening safely.
        boolean dim = opening != null && !opening.isTranslucent() && !DeviceConfig.isInMultiWindowModeCompatAndroidT();
        // With connect animation on, the manager is given the same spring and transform inputs.
        // onAnimationEnd then skips releasing the targets while the manager still reports its
        // animation as running.
        if (ConnectAnimManager.USE_CONNECT_ANIM) {
            ConnectAnimManager.getInstance().setRemoteAnim(anim);
            ConnectAnimManager.getInstance().setControl(params, clipAnimationHelper, opening, isVerticalClip, clipFromLeftOrTop, launchPosition, dim);
        }
        // The per-frame listener is built from every value computed above, so nothing is
        // recomputed on each frame.
        anim.addOnUpdateListener(new _$$Lambda$TaskViewUtils$xJ4CvfE8ozBl_rNWgiFtcrFFyqc(params, clipAnimationHelper, opening, isVerticalClip, clipFromLeftOrTop, launchPosition, skipViewChanges, v, taskStackLayoutStyleHorizontalAnim, recentsView, startRect, dim));
        anim.addAnimatorListener(new AnimatorListenerAdapter() {
            // Set in onAnimationCancel and read in onAnimationEnd, so a canceled run leaves the
            // dim layer alone.
            boolean isCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                Log.i(TAG, "AnimOpen, recent, onAnimationStart");
                TraceUtils.beginSection("MHWAnimation#  OpenAppAnimFromRecents  # createSpringAnim:TaskViewUtils");
                // The dim layer is created under the same opaque-target test as the dim flag,
                // without the multi-window check.
                if (opening != null && !opening.isTranslucent()) {
                    DimLayer.getInstance().createDimLayer();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Log.i(TAG, "AnimOpen, recent, onAnimationCancel");
                isCanceled = true;
                TraceUtils.endSection();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.i(TAG, "AnimOpen, recent, onAnimationEnd");
                // The opening targets are released on the floating-icon executor, off the
                // animation callback. This step is skipped while the connect animation is still
                // running, since that manager was handed the same targets.
                if (!ConnectAnimManager.USE_CONNECT_ANIM || !ConnectAnimManager.getInstance().isAnimRunning()) {
                    FloatingIconLayer.FLOATING_ICON_EXECUTOR.execute(() -> {
                        Log.e(TAG, "onAnimationEnd, release animation");
                        if (opening != null) {
                            opening.release();
                        }
                    });
                }
                // TaskView work is posted to the main thread, as in the per-frame step, and is
                // skipped when the caller asked for no view changes.
                if (!skipViewChanges) {
                    TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(new _$$Lambda$TaskViewUtils$1$PS6y9eTM996JiSpx2hNWkyPKeOg(v));
                }
                if (!isCanceled) {
                    DimLayer.getInstance().removeDimLayer();
                }
                TraceUtils.endSection();
            }
        });
        return anim;
    }

    /**
     * Per-frame step: the window surface is moved at once, TaskView alpha changes are posted to
     * the main thread, and the dim follows alpha. headerAlpha is (0.4 - alpha) / 0.4 clamped to
     * [0,1]; alpha 0.2 gives 0.5, and alpha 0.4 or more gives 0. The side views fade as 1 - 2 *
     * alpha; alpha 0.25 gives 0.5, and alpha 0.5 or more hides them.
     */
    static void _lambda$createSpringAnim$1(ClipAnimationHelper$TransformParams params, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet opening, boolean isVerticalClip, boolean clipFromLeftOrTop, int launchPosition, boolean skipViewChanges, TaskView v, boolean taskStackLayoutStyleHorizontalAnim, RecentsView recentsView, RectF startRect, boolean dim, RectF rect, float alpha, float radius, float clip) {
        updateOpenAnimRecent(params, clipAnimationHelper, opening, rect, radius, isVerticalClip, clipFromLeftOrTop, launchPosition);
        if (!skipViewChanges) {
            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> {
                // The TaskView's children are hidden on every frame because the moving window
                // surface now shows the task content.
                v.setChildrenViewAlpha(0f);
                float headerAlpha = Math.min(1f, Math.max(0f, (0.4f - alpha) / 0.4f));
                v.setHeaderTranslationAndAlpha(0f, 0f, headerAlpha);
                if (taskStackLayoutStyleHorizontalAnim) {
                    // 1 is LAUNCH_POSITION_NORMAL. Only a full launch realigns the TaskView to the
                    // current frame rect; split launches just fade the neighbouring TaskViews.
                    if (launchPosition == 1) {
                        recentsView.alignTaskViewWhenTaskLaunch(v, startRect, rect, alpha, headerAlpha);
                    } else {
                        float taskSideViewsAlpha = Math.max(0, Math.min(1, 1 - 2 * alpha));
                        recentsView.hideTaskViews(v, taskSideViewsAlpha);
                    }
                }
            });
        }
        if (dim) {
            // opening is non-null here because dim could only be set when it was.
            DimLayer.getInstance().dim(Math.max(0, Math.min(1, alpha)), opening.getHomeSurfaceControlCompat(), true);
        }
    }

    /**
     * Keeps the unfiltered set for NORMAL and both SOSC positions. For the free-form positions 2
     * and 3, or any other code, it rebuilds the set from the raw targets with launchPosition. For
     * example, 2 yields a new set and 4 returns unwrap unchanged.
     */
    private static RemoteAnimationTargetSet filtOpeningTargets(int launchPosition, RemoteAnimationTargetSet unwrap, RemoteAnimationTargetCompat[] targets) {
        if (launchPosition != LAUNCH_POSITION_NORMAL) {
            if (launchPosition != LAUNCH_POSITION_SOSC_TOP && launchPosition != LAUNCH_POSITION_SOSC_BOTTOM) {
                unwrap = new RemoteAnimationTargetSet(targets, MODE_OPENING, launchPosition);
            }
        }
        return unwrap;
    }

    /**
     * Returns v itself when it is already a TaskView. Otherwise it walks the opening targets in
     * array order and returns the TaskView of the first task id that recents holds. It returns
     * null for a null array, no opening targets or no match.
     */
    public static TaskView findTaskViewToLaunch(Launcher launcher, View v, RemoteAnimationTargetCompat[] targets) {
        RecentsView recentsView = launcher.getOverviewPanel();
        if (v instanceof TaskView) {
            return (TaskView) v;
        }
        if (targets == null) {
            return null;
        }

        ArrayList<Integer> launchTaskIds = new ArrayList<>();
        for (RemoteAnimationTargetCompat target : targets) {
            if (target.mode == MODE_OPENING) {
                launchTaskIds.add(target.taskId);
            }
        }

        if (launchTaskIds.isEmpty()) {
            return null;
        }

        TaskView result = null;
        for (Integer taskId : launchTaskIds) {
            TaskView taskView = recentsView.getTaskView(taskId);
            result = taskView;
            if (result != null) {
                break;
            }
        }

        if (result == null) {
            return null;
        }
        return result;
    }

    /**
     * Starts from the system window corner radius and switches to the free-form radius for
     * multi-task sets or SOSC positions; the SOSC case counts only when the device supports SOSC.
     */
    public static int getEndRadius(RemoteAnimationTargetSet unfilteredApps, int launchPosition) {
        int endRadius = WindowCornerRadiusUtil.getCornerRadius();
        if (unfilteredApps.hasMultiTask() || isSoscLaunchPosition(launchPosition)) {
            endRadius = CORNER_RADIUS_FREE_FORM;
        }
        return endRadius;
    }

    /**
     * Every result is relative to the window. For NORMAL, the target rect is shifted so the source
     * stack's top-left becomes the origin; a target rect of (100,200,500,900) with bounds at
     * (100,200) gives (0,0,400,700). Free-form positions use the split single-stack bounds moved
     * to the origin, giving (0,0,w,h). SOSC and other positions use an unshifted copy of the
     * target rect.
     */
    public static RectF getEndRectF(ClipAnimationHelper clipAnimationHelper, int launchPosition) {
        RectF endRectF = new RectF();
        if (launchPosition == LAUNCH_POSITION_NORMAL) {
            endRectF = clipAnimationHelper.getTargetRect();
            endRectF.offset(-clipAnimationHelper.getSourceStackBounds().left, -clipAnimationHelper.getSourceStackBounds().top);
        } else if (launchPosition == LAUNCH_POSITION_TOP_FREE_FORM || launchPosition == LAUNCH_POSITION_BOTTOM_FREE_FORM) {
            endRectF = new RectF(clipAnimationHelper.getSplitSingleSourceStackBounds());
            endRectF.offset(-clipAnimationHelper.getSplitSingleSourceStackBounds().left, -clipAnimationHelper.getSplitSingleSourceStackBounds().top);
        } else {
            endRectF = new RectF(clipAnimationHelper.getTargetRect());
        }
        return endRectF;
    }

    /**
     * Returns null when no spring can be built, so callers must handle null. The helper calls
     * below run in a fixed order: the target rect is set from the source stack bounds, and the
     * split bounds are updated, before getEndRectF reads either of them.
     */
    public static RectFSpringAnim getRecentsWindowAnimatorNew(TaskView v,
                                                              final boolean skipViewChanges,
                                                              int index,
                                                              RemoteAnimationTargetCompat[] openingTargets,
                                                              RemoteAnimationTargetCompat[] wallpaperTargets,
                                                              RemoteAnimationTargetCompat[] recentTargets,
                                                              RecentsView recentsView,
                                                              int recentsStage,
                                                              int launchPosition,
                                                              boolean saveOpenLeash) {
        // Create the params that will be used to control the RecentsView animation

        final ClipAnimationHelper$TransformParams params = new ClipAnimationHelper$TransformParams();
        RemoteAnimationTargetSet unfilteredApps = new RemoteAnimationTargetSet(openingTargets, MODE_OPENING);
        // v may be null only at the top-task stage, where the free-form start rects do not need a
        // TaskView.
        if (recentsStage != STAGE_POSITION_TOP_TASK && v == null) {
            Log.d(TAG, "getRecentsWindowAnimatorNew error:taskView == null");
            return null;
        }
        final Launcher launcher = Application.getLauncher();
        // apps[0] serves as the source stack and saved leash, so an empty set ends here.
        if (launcher == null || unfilteredApps.apps.length == 0) {
            return null;
        }
        if (saveOpenLeash) {
            // Saves the first opening app's task id and surface control with the finish-callback
            // manager.
            RemoteAnimationFinishCallbackManager.getInstance().tempSaveOpenLeash(unfilteredApps.apps[0].taskId,
                    unfilteredApps.apps[0].leash.mSurfaceControl);
        }
        final ClipAnimationHelper clipAnimationHelper = new ClipAnimationHelper();
        // The helper's source stack, its bounds and the home stack must be set before the target
        // rect is copied from the source stack bounds.
        clipAnimationHelper.prepareAnimation(true /* isOpening */);
        Rect appRect = launcher.getRootViewRect();
        clipAnimationHelper.updateSourceStack(unfilteredApps.apps[0]);
        clipAnimationHelper.updateSourceStackBounds(unfilteredApps);
        clipAnimationHelper.updateHomeStack(appRect);
        clipAnimationHelper.updateTargetRect(clipAnimationHelper.getSourceStackBounds());
        // Free-form positions replace the set here, so the split bounds and the animated targets
        // come from the position-specific set, while the radii below still use unfilteredApps.
        RemoteAnimationTargetSet filterOpeningTargets = filtOpeningTargets(launchPosition, unfilteredApps, openingTargets);
        if (filterOpeningTargets.unfilteredApps == null) {
            Log.d(TAG, "getRecentsWindowAnimatorNew: filterOpeningTargets.unfilteredApps == null");
            return null;
        }
        // Initialize the end values of the recents animation
        clipAnimationHelper.updateSplitSourceStackBounds(filterOpeningTargets, launchPosition);
        RectF endRectF = getEndRectF(clipAnimationHelper, launchPosition);
        RectF startRectF = initStartRectF(launcher, recentsView, v, endRectF, recentsStage, launchPosition);
        if (startRectF == null) {
            Log.d(TAG, "getRecentsWindowAnimatorNew: startRectF is null");
            return null;
        }

        int endRadius = getEndRadius(unfilteredApps, launchPosition);
        // Depends on startRectF, so it must follow the null check above.
        float startRadius = getStartRadius(unfilteredApps, startRectF, endRectF, launchPosition);
        final RectFSpringAnim anim = createSpringAnim(recentsView, v, params, clipAnimationHelper,
                filterOpeningTargets, startRectF, endRectF, startRadius, endRadius,
                skipViewChanges, launchPosition);
        anim.setIsOpenAnim(true);
        anim.setIsFromRecent(true);
        // Registers the new spring as the current breakable animation and breaks whichever one was
        // running before it.
        IconAndTaskBreakableAnimManager.getInstance().setupAnimAndBreakLast(anim, null);
        return anim;
    }

    /**
     * The bottom free-form launch of a multi-task set starts at the free-form radius. Any other
     * launch scales the TaskView corner radius by end width over start width; with a radius of 30,
     * an end width of 1080 and a start width of 540, the result is 60.
     */
    private static float getStartRadius(RemoteAnimationTargetSet unfilteredApps, RectF startRectF, RectF endRectF, int launchPosition) {
        if (unfilteredApps.hasMultiTask() && launchPosition == LAUNCH_POSITION_BOTTOM_FREE_FORM) {
            return CORNER_RADIUS_FREE_FORM;
        } else {
            return WindowCornerRadiusUtil.getTaskViewCornerRadius() * 1f * endRectF.width() / startRectF.width();
        }
    }

    /**
     * Takes the TaskView's rect without its header from the task stack and maps it into the
     * current screen rotation. It returns null when the stack has no rect for the task.
     */
    private static RectF getTaskViewStartRectF(Launcher launcher, RecentsView recentsView, TaskView taskView, RectF endRectF) {
        RectF startRectF = recentsView.getTaskStackView().getTaskViewWithoutHeaderRectF(taskView.getTask());
        if (startRectF == null) {
            Log.d(TAG, "getTaskViewStartRectF: startRectF is null");
            return null;
        }

        if (DeviceConfig.isKeepRecentsViewPortrait()) {
            // When recents is kept in portrait, its rect is converted from the recents rotation to
            // rotation 0.
            startRectF.set(CoordinateTransforms.transformCoordinate(launcher.getRecentsContainer().getRecentsRotation(),
                    0, startRectF));
        } else {
            int lastRotation = DeviceConfig.getLastRotation();
            int rotation = DeviceConfig.getRotation();
            // After a rotation change, the rect is remapped with a matrix sized to the end rect.
            // The rect is rounded to whole pixels, so any fractional offset is lost.
            if (lastRotation != rotation) {
                Matrix matrix = new Matrix();
                CoordinateTransforms.transformToRotation(lastRotation, rotation,
                        Math.round(endRectF.right - endRectF.left), Math.round(endRectF.bottom - endRectF.top), matrix);

                Rect startRect = new Rect(Math.round(startRectF.left), Math.round(startRectF.top),
                        Math.round(startRectF.right), Math.round(startRectF.bottom));
                CoordinateTransforms.transformRect(matrix, startRect, null);
                startRectF.set(startRect);
            }
        }

        return startRectF;
    }

    /**
     * Hides each dock-divider target whose leash is valid, applying one transaction per divider.
     * Invalid leashes are logged and skipped, and a null or empty array does nothing.
     */
    public static void hideDockDivider(RemoteAnimationTargetCompat[] appearingWindows) {
        if (appearingWindows == null || appearingWindows.length <= 0 ) {
            return;
        }

        for (RemoteAnimationTargetCompat target : appearingWindows) {
            if (target.windowType == TYPE_DOCK_DIVIDER) {
                if (target.leash == null || !target.leash.isValid()) {
                    Log.e(TAG, "hideDockDivider: target.leash is not valid");
                    continue;
                }
                TransactionCompat t = new TransactionCompat();
                t.hide(target.leash);
                t.apply();
            }
        }
    }

    /**
     * Free-form positions may start from the floating task view's rect or from a fixed 80-pixel
     * square instead of the TaskView. For example, a bottom free-form launch at the top-task stage
     * on a 1600x2560 pad with the floating view on the right is centred at (400,1280), giving
     * (360,1240,440,1320). All other positions start from the TaskView.
     */
    private static RectF initStartRectF(Launcher launcher, RecentsView recentsView, TaskView taskView, RectF endRectF, int recentsStage, int launchPosition) {
        if (launchPosition == LAUNCH_POSITION_BOTTOM_FREE_FORM) {
            if ((Utilities.isPadDevice() || Application.getInstance().isInFoldLargeScreenMode()) && FloatingTaskView.isFloatingTaskViewOnRight()) {
                if (recentsStage == STAGE_POSITION_TOP_TASK) {
                    float endX = DeviceConfig.getDeviceWidth() * 0.25f;
                    float endY = DeviceConfig.getDeviceHeight() * 0.5f;
                    return new RectF(endX - 40, endY - 40, endX + 40, endY + 40);
                } else {
                    return getTaskViewStartRectF(launcher, recentsView, taskView, endRectF);
                }
            } else {
                return FloatingTaskView.getFloatingTaskViewRectF();
            }
        } else if (launchPosition == LAUNCH_POSITION_TOP_FREE_FORM) {
            // On phones outside fold large-screen mode, the square is centred at half the short
            // side and three quarters of the long side, whatever the stage.
            if (!Utilities.isPadDevice() && !Application.getInstance().isInFoldLargeScreenMode()) {
                float endX = DeviceConfig.getScreenShortSize() * 0.5f;
                float endY = DeviceConfig.getScreenLongSize() * 0.75f;
                return new RectF(endX - 40, endY - 40, endX + 40, endY + 40);
            } else if (FloatingTaskView.isFloatingTaskViewOnRight()) {
                return FloatingTaskView.getFloatingTaskViewRectF();
            } else if (recentsStage == STAGE_POSITION_TOP_TASK) {
                float endX = DeviceConfig.getDeviceWidth() * 0.75f;
                float endY = DeviceConfig.getDeviceHeight() * 0.5f;
                return new RectF(endX - 40, endY - 40, endX + 40, endY + 40);
            } else {
                return getTaskViewStartRectF(launcher, recentsView, taskView, endRectF);
            }
        } else {
            return getTaskViewStartRectF(launcher, recentsView, taskView, endRectF);
        }
    }

    /**
     * Returns false only on a pad or in fold large-screen mode, for a top free-form launch while
     * the floating task view is on the right; every other case clips from the left or top.
     */
    private static boolean isClipFromLeftOrTop(int launchPosition) {
        if ((Utilities.isPadDevice() || Application.getInstance().isInFoldLargeScreenMode()) && launchPosition == LAUNCH_POSITION_TOP_FREE_FORM && FloatingTaskView.isFloatingTaskViewOnRight()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns true when the name equals either the icon's package or its extra pair package. A
     * null shortcut info or null name gives false.
     */
    private static boolean isPairIconContainAPP(ShortcutIcon icon, String APPPackageName) {
        ShortcutInfo info = icon.getShortcutInfo();
        if (info != null && APPPackageName != null) {
            return APPPackageName.equals(info.getPackageName()) || APPPackageName.equals(info.getExtraPairPackageName());
        }
        return false;
    }

    /**
     * Returns true only for a pair icon that does not contain the half-split app. Any other view
     * returns false, which sends getSoscLaunchPosition on to the controller state.
     */
    private static boolean isLaunchPositionNormal(View v) {
        if (v instanceof ShortcutIcon && ((ShortcutIcon) v).isPairIcon()) {
            return !isPairIconContainAPP((ShortcutIcon) v, LauncherSoscController.getInstance().getHalfSplitAppPackageName());
        }
        return false;
    }

    public static boolean isSoscLaunchPosition(int launchPosition) {
        if (SoscSplitScreenController.getInstance().isSupportSosc()) {
            if (launchPosition == LAUNCH_POSITION_SOSC_TOP || launchPosition == LAUNCH_POSITION_SOSC_BOTTOM) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVerticalClip(int launchPosition) {
        if ((Utilities.isPadDevice() || Application.getInstance().isInFoldLargeScreenMode()) && (launchPosition == LAUNCH_POSITION_BOTTOM_FREE_FORM || launchPosition == LAUNCH_POSITION_TOP_FREE_FORM)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * SOSC state 0 maps to LAUNCH_POSITION_SOSC_TOP (5) and state 1 to LAUNCH_POSITION_SOSC_BOTTOM
     * (4); any other state, or a normal pair icon, gives NORMAL.
     */
    public static int getSoscLaunchPosition(View v) {
        if (isLaunchPositionNormal(v)) {
            return LAUNCH_POSITION_NORMAL;
        }
        int launchPosition = LAUNCH_POSITION_NORMAL;
        int soscState = SoscSplitScreenController.getInstance().getState();
        if (soscState == 0) {
            launchPosition = LAUNCH_POSITION_SOSC_TOP;
        } else if (soscState == 1) {
            launchPosition = LAUNCH_POSITION_SOSC_BOTTOM;
        }
        Log.d(TAG, "getSoscLaunchPosition: soscState = " + soscState + ", launchPosition = " + launchPosition);
        return launchPosition;
    }

    /**
     * Uses the same 0 to top and 1 to bottom mapping as getSoscLaunchPosition, but reads the
     * predicted state from the recents SOSC controller. The state is fetched once for each
     * comparison.
     */
    public static int getSoscPredictPosition() {
        int predictPosition = LAUNCH_POSITION_NORMAL;
        if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 0) {
            predictPosition = LAUNCH_POSITION_SOSC_TOP;
        } else if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 1) {
            predictPosition = LAUNCH_POSITION_SOSC_BOTTOM;
        }
        return predictPosition;
    }

    /**
     * The array must be non-null, since it is iterated without a check. A single transaction is
     * reused and applied once per valid target, and null or invalid entries are logged and
     * skipped.
     */
    public static void showAppearedTaskTargets(RemoteAnimationTargetCompat[] appearingTaskTargets) {
        TransactionCompat t = new TransactionCompat();
        for (RemoteAnimationTargetCompat appearedTaskTarget : appearingTaskTargets) {
            if (appearedTaskTarget == null) {
                Log.e(TAG, "showAppearedTaskTargets: appearedTaskTarget is null");
                continue;
            }
            if (appearedTaskTarget.leash == null || !appearedTaskTarget.leash.isValid()) {
                Log.e(TAG, "showAppearedTaskTargets: appearedTaskTarget is not valid");
            } else {
                // Alpha is forced to 1 before showing, so the target is visible even if it was
                // faded out earlier.
                t.setAlpha(appearedTaskTarget.leash, 1.0f).show(appearedTaskTarget.leash).apply();
            }
        }
    }

    /**
     * Counterpart of hideDockDivider: it shows each dock divider with a valid leash, one
     * transaction per divider.
     */
    public static void showDockDivider(RemoteAnimationTargetCompat[] appearingTaskTargets) {
        if (appearingTaskTargets == null || appearingTaskTargets.length <= 0 ) {
            return;
        }

        for (RemoteAnimationTargetCompat target : appearingTaskTargets) {
            if (target.windowType == TYPE_DOCK_DIVIDER) {
                if (target.leash == null || !target.leash.isValid()) {
                    Log.e(TAG, "showDockDivider: target.leash is not valid");
                    continue;
                }
                TransactionCompat t = new TransactionCompat();
                t.show(target.leash);
                t.apply();
            }
        }
    }

    /**
     * Applies one spring frame to the opening surfaces. Alpha stays at 1 and clip progress at 0,
     * so only the rect, corner radius and clip direction change between frames.
     */
    public static void updateOpenAnimRecent(ClipAnimationHelper$TransformParams params,
            ClipAnimationHelper clipAnimationHelper,
            RemoteAnimationTargetSet opeingTarget, RectF currentRect,
            float radius, boolean isVerticalClip, boolean clipFromLeftOrTop, int launchPosition) {
        params.setTargetAlpha(1.0f).setRect(currentRect)
                .setClipProgress(0f).setRadius(radius)
                .setVerticalClip(isVerticalClip).setClipFromLeftOrTop(clipFromLeftOrTop);
        clipAnimationHelper.applyTransformNew(opeingTarget, params, null, launchPosition);
    }
}
