/*
 * Computes a two-column grid of cards. initialize sets gap, card size and the allowed range of row
 * centres from the inset stack area and a config. getTaskViewRect, getRowHeight and getMaxScroll
 * then use those stored values, so initialize must run first.
 */
package com.miui.home.recents.views;

import android.graphics.Rect;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.layoutconfig.TaskInnerVerticalLayoutConfig;
import com.miui.home.recents.layoutconfig.TaskVerticalLayoutLandscapeConfigForSpecial;

public class TaskStackViewsAlgorithmVertical {
    private static final int COLUMN_COUNT = 2;
    private final Rect mStackRect = new Rect();
    private int mGap;
    private int mTaskWidth;
    private int mTaskHeight;
    private int mFirstRowCenterY;
    private int mLastRowMaxCenterY;

    public interface IVerticalLayoutConfig {
        float getBottomRatio();

        float getTopRatio(boolean inMultiWindowMode, int taskCount);
    }

    public void initialize(Rect stackRect, Rect systemInsets, float windowAspectRatio, boolean isLandscape, int taskCount) {
        // The special landscape config applies only on special devices in landscape; every other
        // case uses the inner vertical config.
        IVerticalLayoutConfig config = DeviceConfig.isSpecialDevice() && isLandscape ? new TaskVerticalLayoutLandscapeConfigForSpecial() : new TaskInnerVerticalLayoutConfig();
        mStackRect.set(stackRect.left + systemInsets.left, stackRect.top + systemInsets.top, stackRect.right - systemInsets.right, stackRect.bottom - systemInsets.bottom);
        // The gap is 4% of the width. For example, width 1000 gives gap 40 and card width
        // (1000−120)/2 = 440; with aspect 2.2 the height is 968.
        mGap = Math.round(mStackRect.width() * 0.04f);
        mTaskWidth = (mStackRect.width() - (COLUMN_COUNT + 1) * mGap) / COLUMN_COUNT;
        mTaskHeight = Math.round(mTaskWidth * windowAspectRatio);
        // The first row's centre comes from a top ratio that depends on multi-window mode and task
        // count; the bottom ratio limits how low the last row's centre may sit.
        mFirstRowCenterY = mStackRect.top + Math.round(mStackRect.height() * config.getTopRatio(DeviceConfig.isInMultiWindowMode(), taskCount));
        mLastRowMaxCenterY = mStackRect.top + Math.round(mStackRect.height() * config.getBottomRatio());
    }

    public int getFirstTaskViewYWhenNoScroll() {
        return mFirstRowCenterY - mTaskHeight / 2;
    }

    public void getTaskViewRect(int index, Rect outRect) {
        // Fills rows left to right; for example, index 5 is column 1, row 2.
        int column = index % COLUMN_COUNT;
        int row = index / COLUMN_COUNT;
        int left = mStackRect.left + mGap + column * (mTaskWidth + mGap);
        int top = getFirstTaskViewYWhenNoScroll() + row * (mTaskHeight + mGap);
        outRect.set(left, top, left + mTaskWidth, top + mTaskHeight);
    }

    public int getRowHeight() {
        return mTaskHeight + mGap;
    }

    public int getMaxScroll(int taskCount) {
        int rows = (taskCount + COLUMN_COUNT - 1) / COLUMN_COUNT;
        // Scrolling may go as far as needed to bring the last row's centre up to
        // mLastRowMaxCenterY. For example, 5 tasks make 3 rows, so the limit is the first centre
        // plus 2 row heights minus that bound. 0 tasks give a negative value, which clamps to 0.
        return Math.max(0, mFirstRowCenterY + (rows - 1) * getRowHeight() - mLastRowMaxCenterY);
    }

    public int getRecentsTaskViewHeaderHeight() {
        return com.miui.home.launcher.Application.getInstance().getResources().getDimensionPixelSize(com.miui.home.R.dimen.recents_task_view_header_height);
    }
}
