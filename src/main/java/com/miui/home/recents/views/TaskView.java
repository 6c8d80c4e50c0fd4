/*
 * Shows one card for one recent task: a thumbnail filling the view, with a header row of icon and
 * title on top. bind points the card at a task and resets its look; thumbnails that arrive later
 * are used only if they match the bound task's id. A tap first offers the task to split selection
 * and otherwise launches it with a remote animation from this card. A horizontal drag past the
 * slop moves the card with the finger; a release past a third of its width dismisses the task
 * through the parent TaskStackView. Spring animations on the thumbnail mark press and release.
 */
package com.miui.home.recents.views;

import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.content.res.Configuration;
import com.android.systemui.shared.recents.model.Task;
import com.android.systemui.shared.recents.model.TaskThumbnailInfo;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.util.SpringAnimationUtils;
import java.util.Collections;
import com.android.systemui.shared.recents.model.ThumbnailData;
import com.android.systemui.shared.recents.system.ActivityManagerWrapper;
import com.miui.home.R;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.messages.ClickTaskViewEvent;

public class TaskView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "TaskView";
    private Task mTask;
    private final LinearLayout mHeaderView;
    private final ImageView mIconView;
    private final TextView mTitleView;
    private final TaskViewThumbnail mThumbnailView;
    private float mFullscreenProgress;
    private final int mTouchSlop;
    private float mDownX;
    private boolean mIsSwiping;

    public TaskView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The header height also sizes the square icon.
        int headerHeight = getResources().getDimensionPixelSize(R.dimen.recents_task_view_header_height);
        mThumbnailView = new TaskViewThumbnail(context);
        // The thumbnail is added before the header, so the header draws on top of it.
        addView(mThumbnailView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER_VERTICAL);
        mIconView = new ImageView(context);
        mHeaderView.addView(mIconView, new LinearLayout.LayoutParams(headerHeight, headerHeight));
        mTitleView = new TextView(context);
        mTitleView.setSingleLine();
        mTitleView.setTextColor(Color.WHITE);
        mHeaderView.addView(mTitleView);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        setOnClickListener(this);
    }

    public void bind(Task task) {
        mTask = task;
        mIconView.setImageDrawable(task.icon);
        mTitleView.setText(task.title);
        // The thumbnail is cleared after binding so a recycled view does not show the previous
        // task's image; alpha and translation are reset because a pooled view may have been faded
        // or swiped.
        mThumbnailView.bindToTask(task, false, 0);
        mThumbnailView.clearThumbnail();
        setContentDescription(task.title);
        setAlpha(1f);
        setTranslationX(0f);
    }

    public Task getTask() {
        return mTask;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setThumbnail(int taskId, ThumbnailData thumbnailData) {
        // Drops thumbnails for any other task, such as one this recycled view showed before, and
        // null data.
        if (mTask != null && mTask.isSameTaskFromId(taskId) && thumbnailData != null) {
            mThumbnailView.setThumbnail(thumbnailData.thumbnail, getThumbnailInfo(thumbnailData), null);
        }
    }

    // the snapshot was taken of the task's window at full screen, in the orientation its shape shows
    private TaskThumbnailInfo getThumbnailInfo(ThumbnailData thumbnailData) {
        if (thumbnailData.thumbnail == null) {
            return null;
        }
        TaskThumbnailInfo info = new TaskThumbnailInfo();
        // Orientation is judged from the bitmap's shape, and the task size is the device's
        // full-screen size in that orientation. For example, a 1080x2400 device and a 540x1200
        // bitmap give portrait, 1080x2400 and scale 0.5.
        boolean landscape = thumbnailData.thumbnail.getWidth() > thumbnailData.thumbnail.getHeight();
        int shortSide = Math.min(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        int longSide = Math.max(DeviceConfig.getDeviceWidth(), DeviceConfig.getDeviceHeight());
        info.taskWidth = landscape ? longSide : shortSide;
        info.taskHeight = landscape ? shortSide : longSide;
        info.screenOrientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        info.scale = thumbnailData.thumbnail.getWidth() / (float) info.taskWidth;
        info.mWindowMod = mTask.windowingMode;
        return info;
    }

    public float getFullscreenProgress() {
        return mFullscreenProgress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mThumbnailView.onTaskViewSizeChanged(w, h);
    }

    public void setChildrenViewAlpha(float alpha) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    @Override
    public void onClick(View v) {
        RecentsView recentsView = getRecentsView();
        // If split selection takes the tap, the task is not launched.
        if (recentsView != null && recentsView.confirmSplitSelect(this, mTask, null, mThumbnailView)) {
            return;
        }
        launchTask(true);
    }

    public void launchTask(boolean animate) {
        if (mTask == null) {
            return;
        }
        AsyncTaskExecutorHelper.getEventBus().post(new ClickTaskViewEvent(mTask));
        ActivityOptions options = animate ? getLaunchOptions() : null;
        // A failed start is only logged; ClickTaskViewEvent has already been posted.
        if (!ActivityManagerWrapper.getInstance().startActivityFromRecents(mTask.key, options)) {
            Log.w(TAG, "launchTask failed: " + mTask.key.getComponent());
        }
    }

    private RecentsView getRecentsView() {
        for (android.view.ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof RecentsView) {
                return (RecentsView) parent;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes horizontal moves past the slop from the children. mDownX is already set, because
        // dispatchTouchEvent records it before the superclass calls this.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mIsSwiping = false;
            // DOWN starts the press spring; UP or CANCEL starts the release spring.
            SpringAnimationUtils.getInstance().startTaskViewTouchDownAnim(Collections.singletonList(mThumbnailView));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            SpringAnimationUtils.getInstance().startTaskViewTouchMoveOrUpAnim(Collections.singletonList(mThumbnailView));
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Once swiping starts it continues until release, even if the finger comes back
                // within the slop; the release spring starts only on the first swiping move.
                if (mIsSwiping || Math.abs(dx) > mTouchSlop) {
                    if (!mIsSwiping) {
                        SpringAnimationUtils.getInstance().startTaskViewTouchMoveOrUpAnim(Collections.singletonList(mThumbnailView));
                    }
                    mIsSwiping = true;
                    // Stops ancestors from intercepting, so TaskStackView does not start scrolling
                    // during the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setTranslationX(dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsSwiping) {
                    mIsSwiping = false;
                    // For example, a card 450 px wide is dismissed when released more than 150 px
                    // away; a dismiss needs TaskStackView as the direct parent, otherwise the card
                    // springs back.
                    if (Math.abs(dx) > getWidth() / 3f && getParent() instanceof TaskStackView) {
                        ((TaskStackView) getParent()).dismissTask(this);
                    } else {
                        setTranslationX(0f);
                        SpringAnimationUtils.getInstance().startTaskViewThumbnailSwipeAnim(Collections.singletonList(mThumbnailView), new SpringAnimationUtils.ViewState());
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setHeaderTranslationAndAlpha(float translationX, float translationY, float alpha) {
        mHeaderView.setTranslationX(translationX);
        mHeaderView.setTranslationY(translationY);
        mHeaderView.setAlpha(alpha);
    }

    // the task's window springs out of this card through the remote animation
    private ActivityOptions getLaunchOptions() {
        final RecentsView recentsView = getRecentsView();
        if (com.miui.home.launcher.Application.getLauncher() == null || recentsView == null) {
            // Without a launcher or an enclosing RecentsView, the launch falls back to a plain
            // scale-up from the card's bounds.
            return ActivityOptions.makeScaleUpAnimation(this, 0, 0, getWidth(), getHeight());
        }
        // The runner is given a handler on the main looper, and the window animation is built only
        // when the system calls onCreateAnimation.
        com.miui.home.recents.LauncherAnimationRunner runner = new com.miui.home.recents.LauncherAnimationRunner(new android.os.Handler(android.os.Looper.getMainLooper()), true) {
            public void onCreateAnimation(int transit, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] apps, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] wallpapers, com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat[] nonApps, com.miui.home.recents.LauncherAnimationRunner$AnimationResult result) {
                // The animation starts from this card and uses the task's index in the RecentsView
                // and its split launch position.
                result.setAnimation(com.miui.home.recents.TaskViewUtils.getRecentsWindowAnimatorNew(TaskView.this, false, recentsView.getTaskIndexById(mTask.key.id), apps, wallpapers, nonApps, recentsView, 0, com.miui.home.recents.TaskViewUtils.getSoscLaunchPosition(TaskView.this), false));
            }
        };
        return ActivityOptions.makeRemoteAnimation(new com.android.systemui.shared.recents.system.RemoteAnimationAdapterCompat(runner, 500, 50).getWrapped());
    }
}
