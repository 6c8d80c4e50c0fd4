/*
 * Computes the geometry of a single row of cards. initialize derives card size, top, gap and
 * paddings from the inset stack area and a per-device config. getTaskViewRect and getMaxScroll use
 * only those stored values, so initialize must run first with current bounds.
 */
package com.miui.home.recents.views;

import android.graphics.Rect;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.layoutconfig.TaskHorizonalLayoutConfigForSpecial;
import com.miui.home.recents.layoutconfig.TaskOuterHorizonalLayoutConfig;

public class TaskStackViewsAlgorithmHorizontal {
    private final Rect mStackRect = new Rect();
    private int mGap;
    private int mLeftPadding;
    private int mRightPadding;
    private int mTaskWidth;
    private int mTaskHeight;
    private int mTaskTop;

    public interface IHorizontalLayoutConfig {
        float getHorizontalGapInWindowFraction(boolean inMultiWindowMode);

        float getLeftPaddingInWindowFraction(boolean inMultiWindowMode);

        float getRightPaddingInWindowFraction(boolean inMultiWindowMode);

        float getTaskViewCenterYInWindowFraction();

        float getTaskViewCenterYInWindowFractionForLandscape();

        float getTaskViewScale();

        float getTaskViewScaleForLandscape();
    }

    public void initialize(Rect stackRect, Rect systemInsets, boolean isLandscape) {
        // The config is created on every call, so device type and multi-window mode are read again
        // at each layout; gaps and paddings use the multi-window fractions in that mode.
        IHorizontalLayoutConfig config = DeviceConfig.isSpecialDevice() ? new TaskHorizonalLayoutConfigForSpecial() : new TaskOuterHorizonalLayoutConfig();
        boolean inMultiWindowMode = DeviceConfig.isInMultiWindowMode();
        mStackRect.set(stackRect.left + systemInsets.left, stackRect.top + systemInsets.top, stackRect.right - systemInsets.right, stackRect.bottom - systemInsets.bottom);
        float scale = isLandscape ? config.getTaskViewScaleForLandscape() : config.getTaskViewScale();
        float centerY = isLandscape ? config.getTaskViewCenterYInWindowFractionForLandscape() : config.getTaskViewCenterYInWindowFraction();
        // Both sides use the same factor, so a card has the stack area's shape.
        mTaskWidth = Math.round(mStackRect.width() * scale);
        mTaskHeight = Math.round(mStackRect.height() * scale);
        // The fraction gives the card centre. For example, height 2000, fraction 0.45 and card
        // height 1200 put the top at stack top + 900 − 600 = 300.
        mTaskTop = mStackRect.top + Math.round(mStackRect.height() * centerY - mTaskHeight / 2.0f);
        mGap = Math.round(mStackRect.width() * config.getHorizontalGapInWindowFraction(inMultiWindowMode));
        mLeftPadding = Math.round(mStackRect.width() * config.getLeftPaddingInWindowFraction(inMultiWindowMode));
        mRightPadding = Math.round(mStackRect.width() * config.getRightPaddingInWindowFraction(inMultiWindowMode));
    }

    public void getTaskViewRect(int index, Rect outRect) {
        // Card i starts i column widths right of the left padding.
        int left = mStackRect.left + mLeftPadding + index * getColumnWidth();
        outRect.set(left, mTaskTop, left + mTaskWidth, mTaskTop + mTaskHeight);
    }

    public int getColumnWidth() {
        return mTaskWidth + mGap;
    }

    public int getMaxScroll(int taskCount) {
        // Content width is the left padding, plus n columns, minus the trailing gap, plus the
        // right padding; whatever exceeds the stack width can be scrolled. For example, width
        // 1000, paddings 100, card 600 and gap 40 with 3 tasks give 100+1920−40+100−1000 = 1080.
        // No tasks clamp to 0.
        return Math.max(0, mLeftPadding + taskCount * getColumnWidth() - mGap + mRightPadding - mStackRect.width());
    }
}
