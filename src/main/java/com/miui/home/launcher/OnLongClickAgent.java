package com.miui.home.launcher;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

// a long press on a place that has no long click of its own (the empty space of a screen)
public class OnLongClickAgent {
    private final View mView;
    private final Runnable mOnLongClick;
    private final Runnable mCheckForLongPress = this::onLongPress;
    private float mDownX;
    private float mDownY;
    private boolean mPending;

    public OnLongClickAgent(View view, Runnable onLongClick) {
        this.mView = view;
        this.mOnLongClick = onLongClick;
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelCustomziedLongPress();
                this.mDownX = ev.getX();
                this.mDownY = ev.getY();
                this.mPending = true;
                this.mView.postDelayed(this.mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.hypot(ev.getX() - this.mDownX, ev.getY() - this.mDownY) > ViewConfiguration.get(this.mView.getContext()).getScaledTouchSlop()) {
                    cancelCustomziedLongPress();
                }
                break;
            default:
                cancelCustomziedLongPress();
                break;
        }
    }

    public void cancelCustomziedLongPress() {
        this.mPending = false;
        this.mView.removeCallbacks(this.mCheckForLongPress);
    }

    private void onLongPress() {
        if (this.mPending) {
            this.mPending = false;
            this.mOnLongClick.run();
        }
    }
}
