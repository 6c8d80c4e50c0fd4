package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SuperDraglayer extends FrameLayout {
    private DragController mDragController;

    public SuperDraglayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setDragController(DragController dragController) {
        this.mDragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (this.mDragController != null && this.mDragController.onInterceptTouchEvent(ev)) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (this.mDragController != null && this.mDragController.onTouchEvent(ev)) || super.onTouchEvent(ev);
    }
}
