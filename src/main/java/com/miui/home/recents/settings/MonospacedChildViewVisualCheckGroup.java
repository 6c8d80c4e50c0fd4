/*
 * Lays out its visible children side by side in equal-width columns across the padded width.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import miuix.visual.check.VisualCheckGroup;

public class MonospacedChildViewVisualCheckGroup extends VisualCheckGroup {
    public MonospacedChildViewVisualCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                count++;
            }
        }
        // Divides the padded width evenly among the visible children, with a guard for zero
        // children. Width 1080 with 30 padding on each side and 3 visible children gives 340 each;
        // any remainder from the division is left empty at the right.
        int childWidth = count == 0 ? 0 : (width - getPaddingLeft() - getPaddingRight()) / count;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Each child gets the exact column width but an unconstrained height. The group
                // then takes the tallest child's height plus the vertical padding.
                child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children are top-aligned, so a shorter child keeps its measured height rather
                // than stretching.
                child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
                x += child.getMeasuredWidth();
            }
        }
    }
}
