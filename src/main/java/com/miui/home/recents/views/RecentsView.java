/*
 * Hosts the recents screen: a task stack view created on first use and a centred empty-message
 * view, with the stack loaded from RecentsModel using the running task id. Reloading goes
 * onReload, then updateStack, then the empty-view toggle, then a refresh of each task's
 * launch-target flag, all run in that order on the calling thread. While attached it listens for
 * launcher state changes and event-bus messages, and both of those drive reloads, view pooling and
 * returns to home. It also runs the split-select flow: a placeholder floating view, toasts and a
 * SplitSelectStateController that launches the chosen pair. Alignment helpers move neighbouring
 * task views while a task launch animation runs.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewDebug;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.WindowContainerTransaction;

import com.android.systemui.shared.recents.model.RecentsTaskLoadPlan;
import com.android.systemui.shared.recents.model.RecentsTaskLoader;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.model.ThumbnailData;
import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager;
import com.miui.home.R;
import com.miui.home.launcher.AbstractFloatingView;
import com.miui.home.launcher.AnalyticalDataCollectorForRecents;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSoscController;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folme.FolmeUtils;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.ForegroundTaskHelper;
import com.miui.home.recents.OverviewComponentObserver;
import com.miui.home.recents.RecentsModel;
import com.miui.home.recents.RecentsSoscController;
import com.miui.home.recents.RecentsSoscStateHelper;
import com.miui.home.recents.TouchInteractionService;
import com.miui.home.recents.messages.ClickTaskViewEvent;
import com.miui.home.recents.messages.HideRecentsEvent;
import com.miui.home.recents.messages.MultiWindowStateChangedEvent;
import com.miui.home.recents.util.RotationHelper;
import com.miui.home.recents.util.SplitSelectStateController;
import com.miui.home.recents.util.SpringAnimationImpl;
import com.miui.home.smallwindow.SmallWindowStateHelper;
import com.miui.home.smallwindow.messages.OpenSmallWindowsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import miui.app.MiuiFreeFormManager;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Launcher state callbacks clear the running task id when a move to NORMAL starts and pool task
 * views when any state other than OVERVIEW completes; the recents SOSC listener is added and
 * removed with window attachment.
 */
public class RecentsView extends FrameLayout implements LauncherStateManager.StateListener, RecentsSoscStateHelper.RecentSoscListener {
    /**
     * Owned rect that callers' insets are copied into; handed to the stack view when it is created
     * and again on each update.
     */
    @ViewDebug.ExportedProperty(category = "recents")
    private Rect mVisualRotationSystemInsets;
    /**
     * Null until checkTaskStackViewValid creates it, so methods that use it without a null check
     * must only run after a reload.
     */
    private TaskStackView mTaskStackView;
    /**
     * Inflated in the constructor and never replaced, so it is non-null for the view's lifetime.
     */
    private TextView mEmptyView;

    /**
     * reset by {@link #reset()}
     * init by {@link #setCurrentTaskId(int)}
     */
    private int mRunningTaskId;
    /**
     * Queued only by updateTaskStackViewBounds when ignoreLockPreviousTask is true; it runs once
     * in the animation callback and is then cleared.
     */
    private Runnable mMultiWindowChangedRunnable;
    public SpringAnimationImpl mSpringAnimationImpl;
    /**
     * Starts true, so the first setInOverviewState(true) does nothing and only a real change
     * reloads or resets.
     */
    private boolean mInOverviewState;

    /**
     * Set by onReload when the stack view was just created or no reload was asked for; the next
     * onLayout clears it and resets translationY to 0.
     */
    private boolean mAwaitingFirstLayout = true;

    /**
     * NEW_TASK is set because the intent is started from this view's context, which is not an
     * activity launch from an existing task.
     */
    private Intent mHomeIntent;

    /**
     * Both toasts are made once and reused, so cancel() in confirmSplitSelect acts on the same
     * instance that initiateSplitSelect showed.
     */
    private final Toast mSplitToast;
    private final Toast mSplitUnsupportedToast;
    /**
     * Supplied through init(); initiateSplitSelect and confirmSplitSelect dereference it, so init
     * must come first.
     */
    private SplitSelectStateController mSplitSelectStateController;
    private boolean mIsInSplitSelectState;
    /**
     * -1 means no selection has been started; initiateSplitSelect sets it, and
     * resetFromSplitSelectionState uses it to decide whether the teardown runs.
     */
    private int mSplitHiddenTaskViewIndex;
    /**
     * Placeholder for the first chosen task; removed and nulled by both reset paths.
     */
    private FloatingTaskView mFirstFloatingTaskView;


    /**
     * Each shorter constructor passes default values down to the four-argument one, so all setup
     * happens there.
     */
    public RecentsView(Context context) {
        this(context, null);
    }

    public RecentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RecentsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVisualRotationSystemInsets = new Rect();
        mRunningTaskId = -1;
        mMultiWindowChangedRunnable = null;
        mInOverviewState = true;
        mSplitHiddenTaskViewIndex = -1;
        // getContext() is valid here because super() has already run; the toast text comes from
        // resources.
        mSplitToast = Toast.makeText(getContext(), R.string.recents_split_screen_action_toast, Toast.LENGTH_SHORT);
        mSplitUnsupportedToast = Toast.makeText(getContext(), R.string.recents_split_to_float_window, Toast.LENGTH_SHORT);

        // FrameLayout skips drawing by default, so this makes onDraw run for this view.
        setWillNotDraw(false);
        // Inflated without attaching, then added by hand; being added before the stack view puts
        // it lower in the child order.
        mEmptyView = (TextView) LayoutInflater.from(context).inflate(R.layout.recents_empty_view, this, false);
        // The empty listener makes the view clickable, so taps on it are consumed instead of
        // reaching views underneath.
        mEmptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // intercept the click event of EmptyView
            }
        });
        addView(mEmptyView);
        mSpringAnimationImpl = new SpringAnimationImpl(this);


        mHomeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Passes the enter rect in the "back" slot and the back rect in the "enter" slot, with a gap
     * that grows from 0 to 25 as progress goes from 0 to 1 (progress 0.4 gives 10).
     */
    public void alignTaskViewWhenTaskLaunch(TaskView taskViewUnderClick, RectF visualTaskRectFForBack, RectF visualTaskRectFForEnter, float progress, float alpha) {
        alignTaskByVisualRectF(taskViewUnderClick, visualTaskRectFForEnter, visualTaskRectFForBack, progress * 25f, alpha);
    }

    /**
     * Reverse of the launch case: the back rect is the source and the gap shrinks from 25 at
     * progress 0 to 0 at progress 1.
     */
    public void alignTaskViewWhenAppToRecent(TaskView taskViewUnderClick, RectF visualTaskRectFForBack, RectF visualTaskRectFForEnter, float progress, float alpha) {
        alignTaskByVisualRectF(taskViewUnderClick, visualTaskRectFForBack, visualTaskRectFForEnter, (1f - progress) * 25f, alpha);
    }

    /**
     * Scales each other task view by the width ratio around its centre and shifts it so it stays
     * beside the clicked view. Example: clicked index 2, neighbour index 3, so offset -1; widths
     * 400 to 800, gap 10, centre X 500 to 540, giving translationX = -1*(400+10-800) + (500-540) =
     * 350 and scale 0.5. The clicked view itself is left alone.
     */
    private void alignTaskByVisualRectF(TaskView taskViewUnderClick, RectF backVisualTaskRectF, RectF enterVisualTaskRectF, float firstGap, float visibleAlpha) {
        // Without a task key on the clicked view there is no index to measure offsets from, so
        // nothing moves.
        if (taskViewUnderClick != null && taskViewUnderClick.getTask() != null && taskViewUnderClick.getTask().key != null) {
            int clickViewId = taskViewUnderClick.getTask().key.id;
            int clickViewIndex = getTaskIndexById(clickViewId);
            float fromTop = backVisualTaskRectF.centerY();
            float toTop = enterVisualTaskRectF.centerY();
            float scale = backVisualTaskRectF.width() / enterVisualTaskRectF.width();
            for (int index = 0; index < getTaskViews().size(); index++) {
                TaskView taskView = getTaskViews().get(index);
                if (taskViewUnderClick != taskView) {
                    // Positive for views before the clicked one and negative for views after it,
                    // so neighbours land on both sides.
                    float indexOffset = clickViewIndex - getTaskIndexById(taskView.getTask().key.id);
                    float beforeWidth = backVisualTaskRectF.width();
                    float afterWidth = enterVisualTaskRectF.width();
                    float beforeCenterX = backVisualTaskRectF.centerX();
                    float afterCenterX = enterVisualTaskRectF.centerX();
                    // A centre pivot makes the scale shrink around the middle, which is what the
                    // centre-based translation assumes.
                    taskView.setPivotX(taskView.getWidth() / 2f);
                    taskView.setPivotY(taskView.getHeight() / 2f);
                    taskView.setScaleX(scale);
                    taskView.setScaleY(scale);
                    taskView.setTranslationX(indexOffset * (beforeWidth + firstGap - afterWidth) + (beforeCenterX - afterCenterX));
                    // Despite the names, these values are rect centres, so the vertical shift
                    // lines up the centres.
                    taskView.setTranslationY(fromTop - toTop);
                    taskView.getHeaderView().setAlpha(visibleAlpha);
                }
            }
        }
    }

    public SpringAnimationImpl getSpringAnimationImpl() {
        return mSpringAnimationImpl;
    }

    public void init(SplitSelectStateController splitSelectStateController) {
        mSplitSelectStateController = splitSelectStateController;
    }

    public void startHome() {
        Launcher launcher = Application.getLauncher();
        // When home and overview are the same component, leaving the overview state in the
        // launcher is enough and no activity is started.
        if (OverviewComponentObserver.getInstance(getContext()).isHomeAndOverviewSame()
                && launcher != null) {
            launcher.getStateManager().exitOverviewStateIfNeed(true, false);
        } else {
            Log.i("RecentsView", "checkAndLauncherHome");
            // When this check returns true, the pending finish callback runs with an empty
            // transaction and home starts only from its ready callback; otherwise home starts at
            // once.
            if (RemoteAnimationFinishCallbackManager.getInstance().mainAnimNoFinishClear()) {
                // start home on the main thread once the transaction is ready
                RemoteAnimationFinishCallbackManager.getInstance().executeFinishCallback(true, new WindowContainerTransaction(), () -> {
                            Log.i("RecentsView", "startHome onTransactionReady");
                            TouchInteractionService.MAIN_THREAD_EXECUTOR.execute(() -> getContext().startActivity(mHomeIntent));
                        }
                );
            } else {
                getContext().startActivity(mHomeIntent);
            }
        }
        // Both branches reach these steps: the SOSC half-split state is set and, when enabled,
        // remembered foreground tasks are cleared.
        LauncherSoscController.getInstance().setHalfSplitWhenToHome();
        if (com.miui.home.recents.util.Utilities.isUseRemberWindows()) {
            ForegroundTaskHelper.getInstance().clearForegroundTasks();
        }
    }

    /**
     * The id is set first because loadTaskStack builds its plan from mRunningTaskId.
     */
    public void showCurrentTask(int runningTaskId) {
        setCurrentTaskId(runningTaskId);
        reloadStackView();
    }

    /**
     * Copies the values, so the caller may reuse its rect; if the stack view does not exist yet,
     * checkTaskStackViewValid applies the stored insets when it creates one.
     */
    public void setVisulaRotationSystemInsets(Rect visulaRotationSystemInsets) {
        mVisualRotationSystemInsets.set(visulaRotationSystemInsets);
        if (mTaskStackView != null) {
            mTaskStackView.setVisualRotationSystemInsets(mVisualRotationSystemInsets);
        }
    }

    /**
     * onReload(false) makes sure the stack view exists before updateStack dereferences it; the
     * analytics event records gesture or button entry and the visual orientation.
     */
    private void onStackLoaded(TaskStack taskStack) {
        onReload(false);

        updateStack(taskStack);

        String entryType = DeviceConfig.usingFsGesture() ? "fullScreen" : "clickButton";
        String orientation = isLandscapeVisually() ? "landscape" : "portrait";
        AnalyticalDataCollectorForRecents.sendEnterRecentsEvent(taskStack, entryType, orientation);
    }

    /**
     * When recents is kept portrait, the launcher's display rotation decides the answer; otherwise
     * the resource configuration's orientation does.
     */
    private boolean isLandscapeVisually() {
        Launcher launcher = Application.getLauncher();
        if (launcher != null && DeviceConfig.isKeepRecentsViewPortrait()) {
            return RotationHelper.isLandscapeRotation(launcher.getCurrentDisplayRotation());
        }
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * With no stack view, a fresh empty list comes back, so callers' loops run zero times and
     * changes to it affect nothing.
     */
    public List<TaskView> getTaskViews() {
        if (mTaskStackView != null) {
            return mTaskStackView.getTaskViews();
        }
        return new ArrayList<>();
    }

    /**
     * Needs the stack view; an index outside 0..count-1, such as -1 from a failed lookup, gives
     * null.
     */
    public TaskView getTaskViewAt(int indexInStack) {
        final int count = mTaskStackView.getTaskViews().size();
        if (indexInStack >= 0 && indexInStack < count) {
            return mTaskStackView.getTaskViews().get(indexInStack);
        }
        return null;
    }

    public int getTaskViewCount() {
        return mTaskStackView.getTaskViews().size();
    }

    /**
     * -1 when no task view shows the task; otherwise the view's position in the stack view.
     */
    public int getTaskIndexById(int taskId) {
        TaskView taskView = getTaskView(taskId);
        return taskView == null ? -1 : mTaskStackView.getTaskViewIndex(taskView);
    }

    public int getRunningTaskIndex() {
        TaskView taskView = getRunningTaskView();
        return taskView == null ? -1 : mTaskStackView.getTaskViewIndex(taskView);
    }

    /**
     * -1 when the index is out of range or the view has no task.
     */
    public int getTaskIdByIndex(int taskViewIndex) {
        TaskView taskView = getTaskViewAt(taskViewIndex);
        return (taskView == null || taskView.getTask() == null) ? -1 : taskView.getTask().key.id;
    }

    /**
     * Linear scan over the bound task views; the first view whose task matches through
     * isSameTaskFromId wins.
     */
    public TaskView getTaskView(int taskId) {
        if (mTaskStackView != null && mTaskStackView.getTaskViews() != null) {
            for (TaskView taskView : mTaskStackView.getTaskViews()) {
                Task task = taskView.getTask();
                if (task != null && task.isSameTaskFromId(taskId)) {
                    return taskView;
                }
            }
        }
        return null;
    }

    /**
     * A missing stack view or stack counts as "not empty"; only a loaded stack with zero tasks
     * qualifies.
     */
    private boolean isNeedShowEmptyView() {
        return mTaskStackView != null
                && mTaskStackView.getStack() != null
                && mTaskStackView.getStack().getTaskCount() == 0;
    }

    public TaskView getRunningTaskView() {
        return getTaskView(mRunningTaskId);
    }

    /**
     * Acts only on a real change: entering reloads the stack, leaving restores alpha and clears
     * the stack view's vertical offset, which needs the stack view to exist.
     */
    public void setInOverviewState(boolean inOverviewState) {
        if (mInOverviewState != inOverviewState) {
            mInOverviewState = inOverviewState;
            if (mInOverviewState) {
                reloadStackView();
            } else {
                setAlpha(1);
                mTaskStackView.setTranslationY(0);
            }
        }
    }

    public void onDarkModeChanged() {
        if (mTaskStackView != null) {
            mTaskStackView.onDarkModeChanged();
        }
    }

    public int getRunningTaskId() {
        return mRunningTaskId;
    }


    public TaskStack getStack() {
        if (mTaskStackView != null) {
            return mTaskStackView.getStack();
        }
        return null;
    }


    /**
     * Registration is guarded by isRegistered because the event bus throws when the same
     * subscriber registers twice; the stack view is registered here only if it already exists,
     * otherwise checkTaskStackViewValid does it.
     */
    @Override
    protected void onAttachedToWindow() {
        RecentsSoscController.getInstance().getRecentStateHelp().addRecentSoscListener(this);

        if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().register(this);
        }
        if (mTaskStackView != null) {
            if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(mTaskStackView)) {
                AsyncTaskExecutorHelper.getEventBus().register(mTaskStackView);
            }
        }
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getStateManager().addStateListener(this);
        }
        super.onAttachedToWindow();
    }

    /**
     * Below 300 ms (and with no launch animation running) the quick switch target is launched,
     * otherwise the running task, or home when there is no running task.
     */
    public void startTaskOrHome(long launchAnimDuration) {
        // Nothing launches and home is not started either when the stack view is missing.
        if (mTaskStackView == null) {
            Log.d("RecentsView", "mTaskStackView is null, can't start any task");
            return;
        }

        int launchTaskIndex = getRunningTaskIndex();
        Log.d("RecentsView", "runningTaskIndex=" + launchTaskIndex);

        // With a running task, a short press (under 300 ms) with no launch animation moves to the
        // next visible task, clamped to 0..count-1; otherwise the running task itself relaunches.
        // Example: running index 0 with task 1 hidden and task 2 visible gives index 2.
        if (launchTaskIndex != -1) {
            if (launchAnimDuration < 300 && (!isTaskLaunchAnimRunning())) {
                launchTaskIndex = Math.max(0, getQuickSwitchTaskIndex(launchTaskIndex));
                launchTaskIndex = Math.min(launchTaskIndex, mTaskStackView.getStack().getTaskCount() - 1);
            }
            startTaskOrHome(getTaskViewAt(launchTaskIndex), launchTaskIndex);
        } else {
            // Without a running task, the scan starts at index 0. With an empty stack,
            // getQuickSwitchTaskIndex(-1) returns min(-1, 0) = -1, getTaskViewAt gives null and
            // home starts; a long press always goes home.
            launchTaskIndex = getQuickSwitchTaskIndex(launchTaskIndex);
            startTaskOrHome(launchAnimDuration < 300 ? getTaskViewAt(launchTaskIndex) : null, launchTaskIndex);
        }
    }

    /**
     * A null view means no task to switch to, so the hide-recents analytics event fires and home
     * starts.
     */
    private void startTaskOrHome(TaskView view, int launchTaskIndex) {
        if (view != null) {
            AnalyticalDataCollectorForRecents.sendSwitchAppEvent("doubleTap", launchTaskIndex);
            view.launchTask(true);
        } else {
            AnalyticalDataCollectorForRecents.sendHideRecentsEvent("clickRecentsKey");
            startHome();
        }
    }

    /**
     * Returns the first task after currIndex that is not marked to hide, or currIndex when every
     * later task is hidden. Example: count 4, currIndex 1, task 2 hidden, task 3 visible gives 3;
     * with both hidden it gives 1. Needs a stack view with a stack.
     */
    public int getQuickSwitchTaskIndex(int currIndex) {
        TaskStackView stackView = getTaskStackView();
        TaskStack taskStack = stackView.getStack();
        ArrayList<Task> tasks = taskStack.getStackTasks();
        int count = taskStack.getTaskCount();
        // The index will continue to increase as long as it encounters hidden task
        if (tasks != null && !tasks.isEmpty()) {
            for (int nextInOneFactIndex = currIndex + 1; nextInOneFactIndex <= count - 1; nextInOneFactIndex++) {
                if (!tasks.get(nextInOneFactIndex).isNeedHide()) {
                    return nextInOneFactIndex;
                }
            }
        } else {
            Log.e("RecentsView", "getLeftTaskIndex : list is null or empty");
            // With no task list, it steps one forward but not past the last index, so an empty
            // stack yields count - 1 = -1.
            return Math.min(count - 1, currIndex + 1);
        }
        return currIndex;
    }

    /**
     * Mirrors onAttachedToWindow, removing each listener and subscriber that was added there.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RecentsSoscController.getInstance().getRecentStateHelp().removeRecentSoscListener(this);

        if (AsyncTaskExecutorHelper.getEventBus().isRegistered(this)) {
            AsyncTaskExecutorHelper.getEventBus().unregister(this);
        }
        if (mTaskStackView != null) {
            if (AsyncTaskExecutorHelper.getEventBus().isRegistered(mTaskStackView)) {
                AsyncTaskExecutorHelper.getEventBus().unregister(mTaskStackView);
            }
        }
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            launcher.getStateManager().removeStateListener(this);
        }
    }

    /**
     * Ignored when no bound task view shows the task, for example after the views were returned to
     * the pool.
     */
    public void updateThumbnail(int taskId, ThumbnailData thumbnailData) {
        TaskView taskView = getTaskView(taskId);
        if (taskView != null) {
            taskView.setThumbnail(taskId, thumbnailData);
        }
    }


    /**
     * Runs on the main thread; the accessibility announcement is optional, but going home is not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HideRecentsEvent event) {
        if (event != null) {
            if (event.mIsAnnounceForAccessibility) {
                Utilities.announceForAccessibility(R.string.toggle_recents);
            }
            startHome();
        }
    }


    /**
     * Creates the stack view on first use, applies stored insets and layout direction, and tells a
     * RecentsContainer parent about it. Returns false after creating it, because a new view has
     * nothing to reload; otherwise returns the caller's flag unchanged.
     */
    public boolean checkTaskStackViewValid(boolean reload) {
        if (mTaskStackView == null) {
            mTaskStackView = new TaskStackView(getContext());
            mTaskStackView.setVisualRotationSystemInsets(mVisualRotationSystemInsets);
            addView(mTaskStackView);
            mTaskStackView.setLayoutDirection(getLayoutDirection());
            if (getParent() != null && getParent() instanceof RecentsContainer) {
                ((RecentsContainer) getParent()).setTaskStackView(mTaskStackView);
            }
            reload = false;
            // Registers only when attached; if not, onAttachedToWindow registers it later, so each
            // path registers it at most once.
            if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(mTaskStackView)
                    && isAttachedToWindow()) {
                AsyncTaskExecutorHelper.getEventBus().register(mTaskStackView);
            }
        }
        return reload;
    }

    public void onReload(boolean reload) {
        // The check has to come first so the stack view exists before onReload is called on it.
        mAwaitingFirstLayout = !checkTaskStackViewValid(reload);
        mTaskStackView.onReload(reload);
    }

    /**
     * Needs the stack view, so onReload must come first; the launch-target refresh gives the newly
     * set tasks flags that match mRunningTaskId.
     */
    public void updateStack(TaskStack taskStack) {
        mTaskStackView.setTasks(taskStack);
        mTaskStackView.requestLayout();
        updateEmptyView(taskStack.getTaskCount());
        updateTaskIsLauncherTarget();
    }

    /**
     * Going through setCurrentTaskId also clears every isLaunchTarget flag.
     */
    public void reset() {
        setCurrentTaskId(-1);
    }

    @Override
    public void onStateTransitionStart(LauncherState state) {
        if (state == LauncherState.NORMAL) {
            reset();
        }
    }

    @Override
    public void onStateTransitionComplete(LauncherState state) {
        if (state != LauncherState.OVERVIEW && mTaskStackView != null) {
            mTaskStackView.returnTaskViewsToPool();
        }
    }

    /**
     * Only the children's alpha changes, so the view keeps its place in layout and still receives
     * touches.
     */
    public void setRunningTaskHidden(int taskId, boolean isHidden) {
        TaskView taskView = getTaskView(taskId);
        if (taskView != null) {
            taskView.setChildrenViewAlpha(isHidden ? 0f : 1f);
        }
    }

    /**
     * A paired task is reported as "apppairs_<first package>_<second package>" with the pair
     * label; a single task with its own package and the single-app label, along with its index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClickTaskViewEvent clickTaskViewEvent) {
        Task task = clickTaskViewEvent.getTask();
        if (task == null) {
            return;
        }
        String taskType;
        String packageName;
        int taskIndex = getTaskIndexById(task.key.id);
        if (task.hasMultipleTasks()) {
            taskType = "分屏组合";
            packageName = "apppairs_" + task.cti1Key.getPackageName() + "_" + task.cti2Key.getPackageName();
        } else {
            taskType = "独立app";
            packageName = task.key.getPackageName();
        }
        AnalyticalDataCollectorForRecents.sendSwitchAppEvent("clickToSwitch", packageName, taskIndex, taskType);
    }


    /**
     * Rebuilds from the event's stack and stops any fling; snapping to the nearest resting
     * position happens when ATLEAST_T is false or when entering multi-window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MultiWindowStateChangedEvent eventBean) {
        onReload(false);
        updateStack(eventBean.stack);
        mTaskStackView.stopScroll();
        if (!Utilities.ATLEAST_T || eventBean.inMultiWindow) {
            mTaskStackView.scrollToNearestMotionlessPosition();
        }
    }

    /**
     * Only tells the launcher that the launch process ended, and only in half-split mode.
     */
    public void onRecentsVisibleBoundChanged(Rect recentsVisibleBound, boolean ignoreLockPreviousTask) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null && SoscSplitScreenController.getInstance().isHalfSplitMode()) {
            launcher.onLaunchActivityProcessEnd();
        }
    }

    /**
     * Shifts v by half the space the visible bound cuts off, so it sits centred in what stays
     * visible. Example: a bound with top 400 gives y = 200. Position 3 and state 1 give negative
     * values, moving the view up or left. Any other predicted state leaves both shifts at 0.
     */
    private void translateForRecentsVisibleBound(View v, Rect recentsVisibleBound) {
        int x = 0;
        int y = 0;
        // shift to the center of the visible bound depending on the predicted sosc state
        if (RecentsSoscController.getInstance().getRecentStateHelp().isPredictMinimized() && RecentsSoscController.getInstance().getRecentStateHelp().getPredictMinimizedPosition() == 1) {
            y = recentsVisibleBound.top / 2;
        } else if (RecentsSoscController.getInstance().getRecentStateHelp().isPredictMinimized() && RecentsSoscController.getInstance().getRecentStateHelp().getPredictMinimizedPosition() == 3) {
            y = (recentsVisibleBound.bottom - Math.max(getBottom(), getRight())) / 2;
        } else {
            if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 0) {
                x = recentsVisibleBound.left / 2;
            } else if (RecentsSoscController.getInstance().getRecentStateHelp().getPredictState() == 1) {
                x = (recentsVisibleBound.right - getRight()) / 2;
            }
        }
        v.setTranslationX(x);
        v.setTranslationY(y);
    }

    /**
     * Without a stack view, the animation is skipped, so the launcher is not told that the launch
     * process ended.
     */
    private void updateTaskStackViewBounds(Rect recentsVisibleBound, boolean ignoreLockPreviousTask) {
        if (mTaskStackView == null) {
            Log.e("RecentsView", "updateTaskStackViewBounds: taskStackView is null");
            return;
        }
        Launcher launcher = Application.getLauncher();
        if (ignoreLockPreviousTask) {
            // The runnable captures the launcher found at this moment; a runnable queued by an
            // earlier call that has not run yet still runs in the callback even when this call
            // passes false.
            mMultiWindowChangedRunnable = () -> {
                reloadStackView();
                if (launcher != null) {
                    launcher.getRecentsContainer().setupVisible();
                }
            };
        }

        // The first callback runs the queued reload once and then passes the new bound to the
        // stack view; the second callback tells the launcher the launch process ended.
        FolmeUtils.hideThenShowRecentsAnim(mTaskStackView, () -> {
            if (mMultiWindowChangedRunnable != null) {
                mMultiWindowChangedRunnable.run();
                mMultiWindowChangedRunnable = null;
            }
            mTaskStackView.onRecentsVisibleBoundChanged(recentsVisibleBound, ignoreLockPreviousTask);
        }, () -> {
            if (launcher != null) {
                launcher.onLaunchActivityProcessEnd();
            }
        });
    }

    public boolean isTaskLaunchAnimRunning() {
        return Application.getLauncher() != null && Application.getLauncher().isTaskLaunchAnimRunning();
    }

    public void reloadStackView() {
        onStackLoaded(loadTaskStack());
    }

    /**
     * Loads synchronously on the calling thread; the number of visible tasks and thumbnails are
     * both capped at the loader's thumbnail cache size.
     */
    private TaskStack loadTaskStack() {
        Context context = getContext();
        RecentsTaskLoader taskLoader = RecentsModel.getInstance(context).getTaskLoader();
        RecentsTaskLoadPlan plan = RecentsModel.getInstance(getContext()).getSmartRecentsTaskLoadPlan(getContext(), mRunningTaskId);
        RecentsTaskLoadPlan.Options launchOpts = new RecentsTaskLoadPlan.Options();
        launchOpts.runningTaskId = mRunningTaskId;
        launchOpts.numVisibleTasks = taskLoader.getThumbnailCacheSize();
        launchOpts.numVisibleTaskThumbnails = taskLoader.getThumbnailCacheSize();
        taskLoader.loadTasks(getContext(), plan, launchOpts);
        return plan.getTaskStack();
    }


    /**
     * The same id returns early, so flags are recomputed only on a real change.
     */
    public void setCurrentTaskId(int taskId) {
        if (mRunningTaskId == taskId) {
            return;
        }
        mRunningTaskId = taskId;
        updateTaskIsLauncherTarget();
    }

    /**
     * Flags are set both on tasks bound to task views and on every task in the stack, because
     * stack tasks without a bound view would otherwise keep stale flags. Afterwards only tasks
     * matching mRunningTaskId are true.
     */
    private void updateTaskIsLauncherTarget() {
        for (TaskView taskView : getTaskViews()) {
            Task task = taskView.getTask();
            if (task != null) {
                task.isLaunchTarget = task.isSameTaskFromId(mRunningTaskId);
            }
        }
        if (mTaskStackView != null && mTaskStackView.getStack() != null) {
            ArrayList<Task> allTasks = mTaskStackView.getStack().getStackTasks();
            for (Task task : allTasks) {
                if (task != null) {
                    task.isLaunchTarget = task.isSameTaskFromId(mRunningTaskId);
                }
            }
        }
    }

    /**
     * Logs the parent's layout-request state before and after; layout behaviour is the same as
     * FrameLayout's.
     */
    @Override
    public void requestLayout() {
        Log.d("OnGlobalListenerError", "RecentsView before requestLayout isParentLayoutRequested = " + (getParent() == null ? "parent null" : getParent().isLayoutRequested()));
        super.requestLayout();
        Log.d("OnGlobalListenerError", "RecentsView after requestLayout");
    }


    /**
     * The empty view is moved inside its own hide-then-show animation only while it is showing;
     * the stack view bounds update in every case.
     */
    public void onRecentsVisibleBoundChangedWithAnim(Rect recentsVisibleBound, boolean ignoreLockPreviousTask) {
        if (isNeedShowEmptyView()) {
            FolmeUtils.hideThenShowRecentsAnim(mEmptyView, () -> {
                translateForRecentsVisibleBound(mEmptyView, recentsVisibleBound);
            }, null);
        }
        updateTaskStackViewBounds(recentsVisibleBound, ignoreLockPreviousTask);
    }

    @Override
    public void setVisibility(int visibility) {
        Log.d("OnGlobalListenerError", "RecentsView setVisibility :" + visibility);
        super.setVisibility(visibility);
    }

    /**
     * False unless split select is active. The initial task matches a small window when both the
     * package and the user id are equal; null entries are skipped, and an empty set gives false.
     */
    private boolean isSplitSelectTaskInSmallWindowState(Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> smallWindowInfoSetList) {
        if (!isInSplitSelectState()) {
            return false;
        }

        for (MiuiFreeFormManager.MiuiFreeFormStackInfo smallWindowInfo : smallWindowInfoSetList) {
            if (mSplitSelectStateController == null) {
                Log.d("RecentsView", "isSplitSelectTaskInSmallWindowState: mSplitSelectStateController is null, return");
                return false;
            }
            if (smallWindowInfo == null) {
                Log.d("RecentsView", "isSplitSelectTaskInSmallWindowState: smallWindowInfo is null");
                continue;
            }
            boolean isPackageMatched = TextUtils.equals(mSplitSelectStateController.getInitialTaskPackageName(), smallWindowInfo.packageName);
            boolean isUserIdMatched = mSplitSelectStateController.getInitialTaskUserId() == smallWindowInfo.userId;
            if (isPackageMatched && isUserIdMatched) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the first chosen split task has gone into a small window, split select is torn down
     * before going home and the pair check is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OpenSmallWindowsEvent openSmallWindowsEvent) {
        if (!Utilities.ATLEAST_T) {
            return;
        }
        Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> smallWindowInfoSetList = SmallWindowStateHelper.getInstance().getAllSmallWindows();
        List<TaskView> allTaskList = getTaskViews();

        if (isSplitSelectTaskInSmallWindowState(smallWindowInfoSetList)) {
            resetFromSplitSelectionState();
            startHome();
            Log.d("RecentsView", "onMessageEvent: split select task now in small window state");
            return;
        }
        if (isSplitTaskInSmallWindowState(allTaskList, smallWindowInfoSetList)) {
            startHome();
            Log.d("RecentsView", "onMessageEvent: split task now in small window state");
        }
    }

    /**
     * Only counts while the launcher is visible and in OVERVIEW. A split pair matches when either
     * member's package and user id equal any small window's.
     */
    private boolean isSplitTaskInSmallWindowState(List<TaskView> allTaskList,
                                                  Set<MiuiFreeFormManager.MiuiFreeFormStackInfo> smallWindowInfoSetList) {
        Launcher launcher = Application.getLauncher();
        boolean isInOverviewState = launcher != null && launcher.isVisible() && launcher.isInState(LauncherState.OVERVIEW);
        if (!isInOverviewState) {
            return false;
        }
        for (TaskView task : allTaskList) {
            Task originalTask = task.getTask();
            if (originalTask == null) {
                Log.d("RecentsView", "isSplitTaskInSmallWindowState: task is null");
                continue;
            }
            if (!originalTask.hasMultipleTasks()) {
                continue;
            }
            String primaryTaskPackage = originalTask.cti1Key.getPackageName();
            String secondaryTaskPackage = originalTask.cti2Key.getPackageName();
            int primaryTaskUserId = originalTask.cti1Key.userId;
            int secondaryTaskUserId = originalTask.cti2Key.userId;
            for (MiuiFreeFormManager.MiuiFreeFormStackInfo smallWindowInfo : smallWindowInfoSetList) {
                boolean isPrimaryTaskPackageMatched = TextUtils.equals(primaryTaskPackage, smallWindowInfo.packageName);
                boolean isSecondaryTaskPackageMatched = TextUtils.equals(secondaryTaskPackage, smallWindowInfo.packageName);
                if (isPrimaryTaskPackageMatched && primaryTaskUserId == smallWindowInfo.userId) {
                    return true;
                }
                if (isSecondaryTaskPackageMatched && secondaryTaskUserId == smallWindowInfo.userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * -1 when the stack does not hold the task; otherwise the task reports its partner's id.
     */
    public int getAnotherMultiTaskId(int taskId) {
        if (mTaskStackView != null && mTaskStackView.getStack() != null) {
            ArrayList<Task> allTasks = mTaskStackView.getStack().getStackTasks();
            if (allTasks != null) {
                for (Task task : allTasks) {
                    if (task != null && task.isSameTaskFromId(taskId)) {
                        return task.getAnotherMultiTaskId(taskId);
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public boolean shouldUseMultiWindowTaskSizeStrategy() {
        Launcher launcher = Application.getLauncher();
        return launcher != null && launcher.isInMultiWindowMode();
    }

    /**
     * Needs the stack view; reads its layout algorithm directly.
     */
    public int getFirstTaskViewYWhenNoScroll() {
        return mTaskStackView.mLayoutAlgorithm.getFirstTaskViewYWhenNoScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * This view always takes the full spec sizes. The stack view gets the parent specs unchanged,
     * while the empty view gets exact specs through measureChild, which combines them with its
     * layout params.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        if (mTaskStackView != null && mTaskStackView.getVisibility() != GONE) {
            mTaskStackView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        if (mEmptyView.getVisibility() != GONE) {
            measureChild(mEmptyView, widthSpec, heightSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The stack view fills the measured size; the empty view is centred, with its offset clamped
     * at 0 when it is larger than the space. Example: width 1080 and child 600 give a left offset
     * of 240.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mTaskStackView != null && mTaskStackView.getVisibility() != GONE) {
            mTaskStackView.layout(l, t, l + getMeasuredWidth(), t + getMeasuredHeight());
        }
        if (mEmptyView.getVisibility() != GONE) {
            int measuredWidth = mEmptyView.getMeasuredWidth();
            int measuredHeight = mEmptyView.getMeasuredHeight();
            int childLeft = l + Math.max(0, r - l - measuredWidth) / 2;
            int childTop = t + Math.max(0, b - t - measuredHeight) / 2;
            mEmptyView.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
        }
        // The first layout after a reload clears any vertical offset left on this view.
        if (mAwaitingFirstLayout) {
            mAwaitingFirstLayout = false;
            setTranslationY(0);
        }
    }


    /**
     * On devices with SOSC support, the text is first shifted toward the predicted visible bound;
     * then the view is made visible and faded in.
     */
    public void showEmptyView(int messageResId) {
        mEmptyView.setText(messageResId);
        if (SoscSplitScreenController.getInstance().isSupportSosc()) {
            translateForRecentsVisibleBound(mEmptyView, RecentsSoscController.getInstance().getRecentStateHelp().getPredictRecentsVisibleBound());
        }
        mEmptyView.setVisibility(VISIBLE);
        Folme.useAt(mEmptyView).visible().show(new AnimConfig[]{new AnimConfig().setEase(-2, new float[]{1f, 0.2f})});
    }

    /**
     * Zero or fewer tasks shows the empty message; any positive count shows the stack instead.
     */
    public void updateEmptyView(int taskCount) {
        if (taskCount > 0) {
            hideEmptyViewAndShowTaskStackView();
        } else {
            showEmptyView(R.string.recents_empty_message);
        }
    }

    /**
     * Needs the stack view; bringToFront draws it above the empty view, which was added first.
     */
    public void hideEmptyViewAndShowTaskStackView() {
        hideEmptyView();
        mTaskStackView.setVisibility(VISIBLE);
        mTaskStackView.bringToFront();
    }


    /**
     * The current view keeps its alpha; passing null changes the alpha of every view.
     */
    public void hideTaskViews(TaskView currTaskView, float alpha) {
        for (int index = 0; index < getTaskViews().size(); index++) {
            TaskView taskView = getTaskViews().get(index);
            if (currTaskView != taskView) {
                taskView.setAlpha(alpha);
            }
        }
    }

    public void hideEmptyView() {
        if (mEmptyView != null) {
            Folme.useAt(mEmptyView).visible().hide(new AnimConfig[]{new AnimConfig().setEase(-2, new float[]{1f, 0.2f})});
        }
    }

    public TaskStackView getTaskStackView() {
        return mTaskStackView;
    }

    public SplitSelectStateController getSplitPlaceholder() {
        return mSplitSelectStateController;
    }

    public float getSplitSelectTranslation() {
        return 0;
    }

    /**
     * The first split task and the select flag are always cleared. The rest runs only once per
     * started selection, because the index goes back to -1: the placeholder is removed, the
     * container leaves multi-window mode and the system UI is refreshed from the wallpaper.
     */
    public void resetFromSplitSelectionState() {
        ActivityManagerWrapper.getInstance().resetFirstSplitScreenTaskNull();
        mIsInSplitSelectState = false;
        if (mSplitHiddenTaskViewIndex == -1) {
            return;
        }
        mSplitHiddenTaskViewIndex = -1;
        Log.d("RecentsView", "resetFromSplitSelectionState: ");
        if (mFirstFloatingTaskView != null) {
            mFirstFloatingTaskView.removeView();
            mFirstFloatingTaskView = null;
        }

        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            if (launcher.getRecentsContainer() != null) {
                launcher.getRecentsContainer().onMultiWindowModeChanged(false);
            }
            if (launcher.getSystemUiController() != null) {
                launcher.getSystemUiController().updateUiState(WallpaperUtils.hasLightBgForStatusBar());
            }
        }
    }

    // Start split screen select flow
    // Create placeholder FloatingTaskView
    public void initiateSplitSelect(Task task, int secondTaskStagePosition) {
        // requireNonNull throws NullPointerException when there is no launcher, before any split
        // state is changed.
        AbstractFloatingView.closeOpenViews(Objects.requireNonNull(Application.getLauncher()), false, 256);

        // Restarting removes the old placeholder so only one floating view exists; the
        // controller's initial task is then overwritten just below.
        if (mIsInSplitSelectState) {
            // if already in split select, reset current selection to restart
            resetInitiatedSelect();
        }
        Log.d("RecentsView", "initiateSplitSelect: task = " + task + ", secondTaskStagePosition = " + secondTaskStagePosition);
        // set initial task for launching later on
        mSplitSelectStateController.setInitialTaskSelect(task, secondTaskStagePosition);

        // Any value other than -1 lets resetFromSplitSelectionState run its teardown later.
        mSplitHiddenTaskViewIndex = 1;

        Task.TaskKey taskKey = task.key;
        // The thumbnail is fetched synchronously from the activity manager wrapper for the
        // placeholder.
        Bitmap thumbnail = ActivityManagerWrapper.getInstance().getTaskThumbnail(taskKey).thumbnail;

        mFirstFloatingTaskView = FloatingTaskView.getFloatingTaskView(
                Application.getLauncher(),
                thumbnail,
                task.icon,
                secondTaskStagePosition);
        mFirstFloatingTaskView.setAlpha(1);

        mSplitToast.show();
        ActivityManagerWrapper.getInstance().setFirstSplitScreenTask(task);
        // Set only after the placeholder and toast exist, so isInSplitSelectState does not report
        // true before then.
        mIsInSplitSelectState = true;
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            // Update system bar
            launcher.getSystemUiController().updateUiState(4);
            launcher.getRecentsContainer().onMultiWindowModeChanged(true);
        }
    }

    /**
     * Clears only the flag and the placeholder; the hidden index and the first split task stay
     * set, because a new selection follows at once.
     */
    private void resetInitiatedSelect() {
        mIsInSplitSelectState = false;
        if (mFirstFloatingTaskView != null) {
            mFirstFloatingTaskView.removeView();
            mFirstFloatingTaskView = null;
        }
    }

    public boolean isInSplitSelectState() {
        return mIsInSplitSelectState;
    }

    // called after user selects second split screened task
    public boolean confirmSplitSelect(TaskView taskView, Task task, ImageView snapshotView,
                                      View taskViewThumbnail) {
        // Returns false only outside split select; true means the tap was consumed, whether or not
        // anything launched.
        if (!isInSplitSelectState()) {
            Log.d("RecentsView", "confirmSplitSelect: is not in split select state, return false");
            return false;
        }
        if (mSplitSelectStateController.isBothSplitAppsConfirmed()) {
            Log.d("RecentsView", "confirmSplitSelect: is both split apps confirmed, return true");
            return true;
        }
        mSplitToast.cancel();

        // An unsupported task keeps the flow in split select, so another task can still be chosen.
        if (!task.isSupportSplit()) {
            Log.d("RecentsView", "confirmSplitSelect: task not support split screen, return true");
            mSplitUnsupportedToast.show();
            return true;
        }

        mSplitSelectStateController.setSecondTask(task);

        Log.d("RecentsView", "confirmSplitSelect: launch split tasks, return true");
        // Split state is reset from the launch callback whatever value that callback receives.
        mSplitSelectStateController.launchSplitTasks(b -> resetFromSplitSelectionState());

        return true;
    }

    /**
     * Does nothing unless home and overview are the same component and a launcher exists.
     */
    public void exitOverviewState() {
        Launcher launcher = Application.getLauncher();
        if (OverviewComponentObserver.getInstance(getContext()).isHomeAndOverviewSame() && launcher != null) {
            launcher.getStateManager().exitOverviewStateIfNeed(true, false);
        }
    }

    /**
     * False while all tasks are being deleted or with no stack view. True when any bound
     * world-circulate or isVtCamera task has an id missing from the set; an empty set flags every
     * such task.
     */
    public boolean isAnyWorldCirculateTaskIdInvalid(Set<Integer> currentWCTaskId) {
        if (mTaskStackView == null || mTaskStackView.isDeleteAllTasksAnimating()) {
            return false;
        }

        for (TaskView taskView : mTaskStackView.getTaskViews()) {
            if (taskView != null && taskView.getTask() != null) {
                Task.TaskKey taskKey = taskView.getTask().key;

                if (taskKey.isWorldCirculate || taskKey.isVtCamera) {
                    if (!currentWCTaskId.contains(taskKey.id)) {
                        Log.d("RecentsView", "isAnyWorldCirculateTaskIdInvalid: invalid task: " + taskKey.getComponent());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs the stack view; only task views bound to it change.
     */
    public void setChildrenViewAlpha(float alpha) {
        for (TaskView taskView : mTaskStackView.getTaskViews()) {
            taskView.setChildrenViewAlpha(alpha);
        }
    }

    /**
     * Needs the stack view; each header gets the same offset and alpha.
     */
    public void setHeaderTranslationAndAlpha(float translationX, float translationY, float alpha) {
        for (TaskView taskView : mTaskStackView.getTaskViews()) {
            taskView.getHeaderView().setTranslationX(translationX);
            taskView.getHeaderView().setTranslationY(translationY);
            taskView.getHeaderView().setAlpha(alpha);
        }
    }
}
