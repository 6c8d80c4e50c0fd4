/*
 * Lays children out left to right in rows of mColumnNum, every child forced to one fixed size.
 * setLayoutSize and setColumnNum each request a new layout. Rows are always separated by the
 * border gap, which both onMeasure and onLayout use, so the measured height fits the laid-out
 * rows.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixedChildSizeGridView extends ViewGroup {
    private int mBorderGap;
    private int mChildHeight;
    private int mChildWidth;
    private int mColumnGap;
    private int mColumnNum = 1;

    public FixedChildSizeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNum(int columnNum) {
        this.mColumnNum = Math.max(1, columnNum);
        requestLayout();
    }

    public void setLayoutSize(int childWidth, int childHeight, int borderGap, int columnGap) {
        this.mChildWidth = childWidth;
        this.mChildHeight = childHeight;
        this.mBorderGap = borderGap;
        this.mColumnGap = columnGap;
        requestLayout();
    }

    // The gap in the middle of a row (between the two halves) is the border gap; the others are column gaps.
    private int getGapAfterColumn(int column) {
        return column == (this.mColumnNum / 2) - 1 ? this.mBorderGap : this.mColumnGap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Children are measured to the exact fixed size, whatever their own layout params ask
            // for.
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(this.mChildWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(this.mChildHeight, MeasureSpec.EXACTLY));
        }
        // Rows round up: 5 children in 4 columns give (5 + 3) / 4 = 2 rows.
        int rows = (childCount + this.mColumnNum - 1) / this.mColumnNum;
        // Two rows 100 tall with a border gap of 20 measure 220; no children give 0.
        int height = rows == 0 ? 0 : (rows * this.mChildHeight) + ((rows - 1) * this.mBorderGap);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            int column = i % this.mColumnNum;
            // A new row returns to the left padding and steps down by the child height plus the
            // border gap, matching onMeasure.
            if (column == 0 && i > 0) {
                x = getPaddingLeft();
                y += this.mChildHeight + this.mBorderGap;
            }
            View child = getChildAt(i);
            child.layout(x, y, x + this.mChildWidth, y + this.mChildHeight);
            // With 4 columns, the gap after column 1 is the border gap and the gaps after columns
            // 0 and 2 are the column gap. The gap after the last column is never used, because the
            // next row resets x.
            x += this.mChildWidth + getGapAfterColumn(column);
        }
    }
}
