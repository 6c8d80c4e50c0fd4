/*
 * Holds the recents view, a clear-all button and a free-memory label. On attach it registers an
 * observer on the system setting that decides whether the label shows, then reads free memory off
 * the main thread and hands the result to a handler that updates the label. A clear click sends a
 * clean broadcast limited to this package and posts an event on the shared event bus;
 * TaskStackView handles that event by dismissing all tasks. Entering and leaving overview go
 * through setOverviewStateEnabled and onExitState.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.recents.RecentsReceiver;
import com.miui.home.recents.messages.DismissAllTaskViewsEvent;

import miui.util.HardwareInfo;

public class RecentsContainer extends FrameLayout implements View.OnClickListener {
    boolean mIsClearing;
    boolean mShowMemInfoMode;
    private long mFreeMemory;
    private boolean mIsOverviewStateEnabled;
    private RecentsView mRecentsView;
    private TaskStackView mTaskStackView;
    private View mClearButton;
    private TextView mMemInfoView;
    private final RecentsHandler mHandler = new RecentsHandler(this);
    private final ShowMemInfoObserver mShowMemInfoObserver = new ShowMemInfoObserver(this, new Handler());

    public RecentsContainer(Context context) {
        this(context, null);
    }

    public RecentsContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static String getToastMsg(Context context, long freeAtFirst, long freeAtLast) {
        // Both inputs are in kilobytes, as the *1024 before formatting shows. freed is clamped at
        // 0, so if free memory drops while cleaning, nothing is reported as freed. For example,
        // 800000 then 1000000 gives 200000 KB, formatted from 204800000 bytes.
        long freed = Math.max(0, freeAtLast - freeAtFirst);
        return context.getString(R.string.recents_clean_memory_toast, Formatter.formatShortFileSize(context, freed * 1024), Formatter.formatShortFileSize(context, freeAtLast * 1024));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.mRecentsView = findViewById(R.id.recents_view);
        this.mClearButton = findViewById(R.id.clear_button);
        // The layout must contain the clear button, the recents view and the label; later code
        // uses them without null checks.
        this.mClearButton.setOnClickListener(this);
        this.mMemInfoView = findViewById(R.id.mem_info);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().getContentResolver().registerContentObserver(Settings.System.getUriFor("miui_recents_show_mem_info"), false, this.mShowMemInfoObserver);
        // Called once by hand so the current setting applies at once, not only on its next change.
        this.mShowMemInfoObserver.onChange(false);
        initData();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow, so the observer is not left
        // registered after detach.
        getContext().getContentResolver().unregisterContentObserver(this.mShowMemInfoObserver);
    }

    public void setTaskStackView(TaskStackView taskStackView) {
        this.mTaskStackView = taskStackView;
    }

    public View getView() {
        return this.mClearButton;
    }

    public void setOverviewStateEnabled(boolean enabled) {
        this.mIsOverviewStateEnabled = enabled;
        setupVisible();
        initData();
    }

    public void setupVisible() {
        setVisibility(View.VISIBLE);
        // With no stack or no tasks the button is hidden but keeps its space in the layout.
        this.mClearButton.setVisibility(this.mRecentsView.getStack() == null || this.mRecentsView.getStack().getTaskCount() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    public void onExitState() {
        setVisibility(View.GONE);
        ((com.miui.home.launcher.common.ClearIconImageView) this.mClearButton).stopClearAnimator();
        this.mRecentsView.reset();
        if (this.mTaskStackView != null) {
            this.mTaskStackView.stopScroll();
        }
    }

    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        this.mClearButton.setVisibility(inMultiWindowMode ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A click is ignored while mIsClearing is true.
        if (v == this.mClearButton && !this.mIsClearing) {
            // The button is disabled at once, so further taps do not reach this listener while the
            // clearing runs.
            this.mClearButton.setEnabled(false);
            ((com.miui.home.launcher.common.ClearIconImageView) this.mClearButton).setClearByAnimator();
            getContext().sendBroadcast(new Intent(RecentsReceiver.ACTION_CLEAN).setPackage(getContext().getPackageName()));
            // TaskStackView subscribes to this event and starts its dismiss-all animation.
            AsyncTaskExecutorHelper.getEventBus().post(new DismissAllTaskViewsEvent());
        }
    }

    public void dismissRecentsToLaunchTargetTaskOrHome() {
        TaskView runningTaskView = this.mRecentsView.getRunningTaskView();
        // If recents has a running task view, that task is relaunched with animation; otherwise
        // home is started.
        if (runningTaskView != null) {
            runningTaskView.launchTask(true);
        } else {
            this.mRecentsView.startHome();
        }
    }

    public void initData() {
        // The callback only stores the value and sends what 1000 to mHandler, leaving the view
        // work to the handler.
        AsyncTaskExecutorHelper.execParallel(new FreeMemoryFunction(this), free -> {
            this.mFreeMemory = free;
            this.mHandler.sendEmptyMessage(1000);
        }, null);
    }

    public long getFreeMemory() {
        // Divided by 1024 here; every formatter multiplies mFreeMemory by 1024 again before
        // building the size string.
        return HardwareInfo.getFreeMemory() / 1024;
    }

    void updateMemInfoView() {
        // When the mode is off the label is GONE, but its text is still refreshed.
        this.mMemInfoView.setVisibility(this.mShowMemInfoMode ? View.VISIBLE : View.GONE);
        this.mMemInfoView.setText(getContext().getString(R.string.recents_mem_info, Formatter.formatShortFileSize(getContext(), this.mFreeMemory * 1024)));
    }

    public RecentsView getRecentsView() {
        return this.mRecentsView;
    }

    public int getRecentsRotation() {
        // With no display, for example before attach, rotation 0 is returned.
        return getDisplay() == null ? 0 : getDisplay().getRotation();
    }
}
