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
        return (this.mDragController != null && this.mDragController.onInterceptTouchEvent(ev)) || interceptSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (this.mDragController != null && this.mDragController.onTouchEvent(ev)) || touchSwipe(ev) || super.onTouchEvent(ev);
    }

    private com.miui.home.launcher.util.SwipeTouchController mSwipeController;
    private boolean mSwipeActive;

    public void setSwipeController(com.miui.home.launcher.util.SwipeTouchController swipeController) {
        this.mSwipeController = swipeController;
    }

    private boolean interceptSwipe(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mSwipeActive = false;
        }
        if (this.mSwipeController != null && this.mSwipeController.onControllerInterceptTouchEvent(ev)) {
            this.mSwipeActive = true;
        }
        return this.mSwipeActive;
    }

    private boolean touchSwipe(MotionEvent ev) {
        if (this.mSwipeActive) {
            return this.mSwipeController.onControllerTouchEvent(ev);
        }
        // A touch no child took comes here from its down on: the swipe watches it as it would an intercepted one.
        return this.mSwipeController != null && (interceptSwipe(ev) || ev.getAction() == MotionEvent.ACTION_DOWN);
    }
}
