package com.miui.home.recents.views;

import android.graphics.Rect;

public class TaskStackViewsAlgorithmVertical {
    private static final int COLUMN_COUNT = 2;
    private final Rect mStackRect = new Rect();
    private int mGap;
    private int mTaskWidth;
    private int mTaskHeight;

    public void initialize(Rect stackRect, Rect systemInsets, float windowAspectRatio) {
        mStackRect.set(stackRect.left + systemInsets.left, stackRect.top + systemInsets.top, stackRect.right - systemInsets.right, stackRect.bottom - systemInsets.bottom);
        mGap = Math.round(mStackRect.width() * 0.04f);
        mTaskWidth = (mStackRect.width() - (COLUMN_COUNT + 1) * mGap) / COLUMN_COUNT;
        mTaskHeight = Math.round(mTaskWidth * windowAspectRatio);
    }

    public int getFirstTaskViewYWhenNoScroll() {
        return mStackRect.top + mGap * 2;
    }

    public void getTaskViewRect(int index, Rect outRect) {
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
        return Math.max(0, getFirstTaskViewYWhenNoScroll() + rows * getRowHeight() - mStackRect.bottom);
    }
}
