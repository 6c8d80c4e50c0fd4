/*
 * Lays out and scrolls the cards of the recent tasks. setTasks binds one TaskView per task and
 * reuses views parked in a pool. onLayout places the cards with either a two-column vertical
 * algorithm or a one-row horizontal one, chosen at each layout by the recents implementation. A
 * move past the touch slop along the active axis is taken from the cards and scrolls the stack,
 * clamped to the algorithm's maximum and snapped to a row or column on release. A single swipe or
 * the dismiss-all event removes tasks from the system and from the stack model.
 */
package com.miui.home.recents.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskStack;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.messages.DismissAllTaskViewsEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskStackView extends FrameLayout {
    /**
     * Also returned by getStackAlgorithm; its values come from the last vertical layout.
     */
    public final TaskStackViewsAlgorithmVertical mLayoutAlgorithm = new TaskStackViewsAlgorithmVertical();
    private final TaskStackViewsAlgorithmHorizontal mHorizontalLayoutAlgorithm = new TaskStackViewsAlgorithmHorizontal();
    private boolean mIsHorizontal;
    private TaskStack mStack = new TaskStack();
    private boolean mIsDeleteAllTasksAnimating;
    private final ArrayList<TaskView> mTaskViews = new ArrayList<>();
    /**
     * Detached views kept for reuse. A view is always taken out of one list before it is added to
     * the other, so mTaskViews and mViewPool never share a view.
     */
    private final ArrayList<TaskView> mViewPool = new ArrayList<>();
    /**
     * Both algorithms subtract these insets from each side of the stack area.
     */
    private final Rect mVisualRotationSystemInsets = new Rect();
    private final Rect mTmpRect = new Rect();
    private final OverScroller mScroller;
    private final int mTouchSlop;
    private float mLastY;
    private float mLastX;
    private boolean mIsScrolling;

    public TaskStackView(Context context) {
        super(context);
        mScroller = new OverScroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setVisualRotationSystemInsets(Rect insets) {
        mVisualRotationSystemInsets.set(insets);
        // The insets are only read during layout, so a new layout is requested.
        requestLayout();
    }

    public ArrayList<TaskView> getTaskViews() {
        return mTaskViews;
    }

    public int getTaskViewIndex(TaskView taskView) {
        return mTaskViews.indexOf(taskView);
    }

    public TaskStack getStack() {
        return mStack;
    }

    public void onDarkModeChanged() {
        for (TaskView taskView : mTaskViews) {
            // Rebinds each view to its own task. bind also clears the thumbnail and resets alpha
            // and translation X.
            taskView.bind(taskView.getTask());
        }
    }

    public void onReload(boolean isResumingFromVisible) {
        // When resuming while already visible, the scroll stays where it is; otherwise any fling
        // stops and the stack goes back to the top.
        if (!isResumingFromVisible) {
            stopScroll();
            scrollTo(0, 0);
        }
    }

    public void setTasks(TaskStack stack) {
        mStack = stack;
        // Views already shown go back to the pool first, so the new tasks can reuse them. For
        // example, 3 pooled views and 5 tasks reuse 3 and create 2.
        returnTaskViewsToPool();
        for (Task task : stack.getStackTasks()) {
            TaskView taskView = mViewPool.isEmpty() ? new TaskView(getContext()) : mViewPool.remove(0);
            taskView.bind(task);
            mTaskViews.add(taskView);
            addView(taskView);
        }
    }

    public void returnTaskViewsToPool() {
        for (TaskView taskView : mTaskViews) {
            removeView(taskView);
            mViewPool.add(taskView);
        }
        mTaskViews.clear();
    }

    public void dismissTask(TaskView taskView) {
        Task task = taskView.getTask();
        // The task is removed from the system first, then from the model, and its view is parked
        // in the pool. If the parent is a RecentsView, it is passed the new task count.
        ActivityManagerWrapper.getInstance().removeTask(task.key.id);
        mStack.removeTask(task);
        mTaskViews.remove(taskView);
        removeView(taskView);
        mViewPool.add(taskView);
        if (getParent() instanceof RecentsView) {
            ((RecentsView) getParent()).updateEmptyView(mStack.getTaskCount());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DismissAllTaskViewsEvent event) {
        // Acts only when the grandparent is a RecentsContainer, and ignores a repeat while the
        // dismiss-all animation is flagged.
        if (!mIsDeleteAllTasksAnimating && getParent() != null && getParent().getParent() instanceof RecentsContainer) {
            dismissAllTasks(new ClearAnimatorListener((RecentsContainer) getParent().getParent()));
        }
    }

    public void dismissAllTasks(Animator.AnimatorListener listener) {
        // Set before any work, so repeat events are ignored from this point on.
        mIsDeleteAllTasksAnimating = true;
        for (Task task : mStack.getStackTasks()) {
            // Locked tasks are skipped and stay in the system. All removal calls go out before the
            // animation starts.
            if (!task.isLocked) {
                ActivityManagerWrapper.getInstance().removeTask(task.key.id);
            }
        }
        // The whole stack fades out and slides right by its own width.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat(ALPHA, 1f, 0f), PropertyValuesHolder.ofFloat(TRANSLATION_X, 0f, getWidth()));
        anim.setDuration(300);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the views go to the pool, and alpha and translation are
                // restored so the stack shows normally next time. The caller's listener was added
                // second, so it runs after this cleanup.
                new TaskStackView$1(TaskStackView.this).run();
                returnTaskViewsToPool();
                setAlpha(1f);
                setTranslationX(0f);
            }
        });
        anim.addListener(listener);
        anim.start();
    }

    public boolean isDeleteAllTasksAnimating() {
        return mIsDeleteAllTasksAnimating;
    }

    public void stopScroll() {
        mScroller.forceFinished(true);
    }

    public void scrollToNearestMotionlessPosition() {
        if (mIsHorizontal) {
            int columnWidth = mHorizontalLayoutAlgorithm.getColumnWidth();
            // Rounds the scroll to the nearest whole column, capped at the maximum scroll; a width
            // of 0 snaps to 0. For example, with a 300 px column, scrollX 420 snaps to 300 and 480
            // snaps to 600 if the maximum allows it.
            int target = columnWidth <= 0 ? 0 : Math.min(Math.round(getScrollX() / (float) columnWidth) * columnWidth, mHorizontalLayoutAlgorithm.getMaxScroll(mTaskViews.size()));
            mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            postInvalidateOnAnimation();
            return;
        }
        int rowHeight = mLayoutAlgorithm.getRowHeight();
        // A row height of 0, as before the first layout, leaves the vertical scroll where it is.
        if (rowHeight > 0) {
            int target = Math.min(Math.round(getScrollY() / (float) rowHeight) * rowHeight, mLayoutAlgorithm.getMaxScroll(mTaskViews.size()));
            mScroller.startScroll(0, getScrollY(), 0, target - getScrollY());
            postInvalidateOnAnimation();
        }
    }

    public void onRecentsVisibleBoundChanged(Rect recentsVisibleBound, boolean ignoreLockPreviousTask) {
        requestLayout();
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame scrolls to its current position and asks for another
        // frame.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The layout rect in this view's own coordinates, before the algorithms remove the insets.
        mTmpRect.set(0, 0, r - l, b - t);
        DeviceConfig.setLastRotation(DeviceConfig.getRotation());
        // Screen height over display width. The vertical algorithm multiplies card width by it, so
        // cards keep the screen's shape.
        float aspectRatio = DeviceConfig.getScreenHeight() / (float) getResources().getDisplayMetrics().widthPixels;
        // The layout style is read again at every layout, so a change of style takes effect on the
        // next layout.
        mIsHorizontal = !Application.getLauncherApplication().getRecentsImpl().isTaskStackViewLayoutStyleVertical();
        if (mIsHorizontal) {
            mHorizontalLayoutAlgorithm.initialize(mTmpRect, mVisualRotationSystemInsets, r - l > b - t);
        } else {
            mLayoutAlgorithm.initialize(mTmpRect, mVisualRotationSystemInsets, aspectRatio, r - l > b - t, mTaskViews.size());
        }
        for (int i = 0; i < mTaskViews.size(); i++) {
            TaskView taskView = mTaskViews.get(i);
            if (mIsHorizontal) {
                mHorizontalLayoutAlgorithm.getTaskViewRect(i, mTmpRect);
            } else {
                mLayoutAlgorithm.getTaskViewRect(i, mTmpRect);
            }
            // Each card is measured exactly to its rect before layout. Rects are in unscrolled
            // coordinates; scrolling moves the whole stack.
            taskView.measure(MeasureSpec.makeMeasureSpec(mTmpRect.width(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(mTmpRect.height(), MeasureSpec.EXACTLY));
            taskView.layout(mTmpRect.left, mTmpRect.top, mTmpRect.right, mTmpRect.bottom);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getY();
            mLastX = ev.getX();
            mIsScrolling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && (mIsHorizontal ? Math.abs(ev.getX() - mLastX) : Math.abs(ev.getY() - mLastY)) > mTouchSlop) {
            mIsScrolling = true;
        }
        return mIsScrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mIsHorizontal) {
            // Adds the finger's movement to the scroll and clamps the result to [0, max]. For
            // example, moving the finger 40 px left raises scrollX by 40. mLastX is updated so
            // each move adds only its own delta.
            scrollTo(Math.max(0, Math.min(mHorizontalLayoutAlgorithm.getMaxScroll(mTaskViews.size()), getScrollX() + Math.round(mLastX - ev.getX()))), 0);
            mLastX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int maxScroll = mLayoutAlgorithm.getMaxScroll(mTaskViews.size());
            scrollTo(0, Math.max(0, Math.min(maxScroll, getScrollY() + Math.round(mLastY - ev.getY()))));
            mLastY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Releasing the finger snaps the scroll to the nearest column or row.
            scrollToNearestMotionlessPosition();
        }
        return true;
    }

    static TaskStack access$000(TaskStackView taskStackView) {
        return taskStackView.mStack;
    }

    static boolean access$102(TaskStackView taskStackView, boolean deleteAllTasksAnimating) {
        taskStackView.mIsDeleteAllTasksAnimating = deleteAllTasksAnimating;
        return deleteAllTasksAnimating;
    }

    public android.graphics.RectF getTaskViewWithoutHeaderRectF(int index) {
        android.graphics.RectF rect = new android.graphics.RectF();
        // An index out of range gives an empty rect, while the Task overload returns null when no
        // view shows the task.
        if (index < 0 || index >= mTaskViews.size()) {
            return rect;
        }
        TaskView taskView = mTaskViews.get(index);
        int[] location = new int[2];
        taskView.getLocationOnScreen(location);
        int headerHeight = taskView.getHeaderView() == null ? 0 : taskView.getHeaderView().getHeight();
        // Screen bounds of the card without its header, scaled by the view's scale. For example, a
        // card at (100,400), 500x800, with a 60 px header at scale 0.5 gives (100,430,350,800).
        rect.set(location[0], location[1] + headerHeight * taskView.getScaleY(), location[0] + taskView.getWidth() * taskView.getScaleX(), location[1] + taskView.getHeight() * taskView.getScaleY());
        return rect;
    }

    public android.graphics.RectF getTaskViewWithoutHeaderRectF(com.android.systemui.shared.recents.model.Task task) {
        for (int i = 0; i < mTaskViews.size(); i++) {
            // Tasks are compared by identity, not by equals.
            if (mTaskViews.get(i).getTask() == task) {
                return getTaskViewWithoutHeaderRectF(i);
            }
        }
        return null;
    }

    public TaskStackViewsAlgorithmVertical getStackAlgorithm() {
        return this.mLayoutAlgorithm;
    }
}
