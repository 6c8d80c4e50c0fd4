/*
 * ViewGroup that runs a visibility hook before its children are drawn and routes frame assignment
 * and child hit-testing through overridable hooks. Before both dispatchGetDisplayList and
 * dispatchDraw it calls ensureChildrenVisibility. setFrame asks correctFrame for an adjusted
 * rectangle, reports it to onSetFrame, then applies it through the platform or hands the raw
 * values to doSetFrame when overrideSetFrame is true.
 */
package com.miui.launcher.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class LauncherViewGroup extends ViewGroup {
	
	protected Context mContext;

	public LauncherViewGroup(Context context) {
		this(context, null);
	}

	public LauncherViewGroup(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LauncherViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Pointers are not split among children; later pointers follow the first one's target.
		setMotionEventSplittingEnabled(false);
		mContext = context;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
	}
	
	protected void ensureChildrenVisibility() {
		
	}
	
	@Override
	protected void dispatchGetDisplayList() {
		// Runs before the display-list pass so child visibility is settled before the children
		// record their drawing.
		ensureChildrenVisibility();
		super.dispatchGetDisplayList();
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Same hook for the canvas drawing path, so both drawing routes see the same child
		// visibility.
		ensureChildrenVisibility();
		super.dispatchDraw(canvas);
	}
	
	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
	}
	
	@Override
	protected boolean isTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
		// Hit-testing goes through needTransformedTouchPointInView, which defaults to the platform
		// check.
		return needTransformedTouchPointInView(x, y, child, outLocalPoint);
	}
	
    /**
     * Lets subclasses adjust the frame before it is applied.
     */
    protected Rect correctFrame(int left, int top, int right, int bottom) {
        // The default leaves the input as is, e.g. (10,20,110,70) stays (10,20,110,70), so
        // setFrame matches the platform.
        return new Rect(left, top, right, bottom);
    }
    
    protected boolean needTransformedTouchPointInView(float x, float y, View child, PointF outLocalPoint) {
    	return super.isTransformedTouchPointInView(x, y, child, outLocalPoint);
    }
    
    public boolean superSetFrame(int left, int top, int right, int bottom) {
        // Goes straight to the platform setFrame, skipping correctFrame, onSetFrame and
        // overrideSetFrame.
        return super.setFrame(left, top, right, bottom);
    }
    
    protected void onSetFrame(int left, int top, int right, int bottom) {
    	
    }
    
    protected boolean overrideSetFrame() {
    	return false;
    }
    
    /**
     * Used by setFrame with the uncorrected values when overrideSetFrame() returns true;
     * subclasses that enable it override this.
     */
    public boolean doSetFrame(int left, int top, int right, int bottom) {
        return setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        Rect frame = correctFrame(left, top, right, bottom);
        // onSetFrame always gets the corrected values, even when the raw ones go to doSetFrame
        // next.
        onSetFrame(frame.left, frame.top, frame.right, frame.bottom);
        if (overrideSetFrame()) {
        	return doSetFrame(left, top, right, bottom);
        } else {
            return super.setFrame(frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
