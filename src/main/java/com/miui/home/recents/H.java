/*
 * Handler that runs NavStubView's deferred gesture work on its looper: it dispatches queued
 * pointer events, starts the app-to-recents transition, and runs a timed sequence that makes the
 * gesture stub untouchable. A check message leads to the untouchable message when the touch barely
 * moved; that message schedules a touch interrupt 60 ms later and a restore 400 ms later, and the
 * interrupt recycles the shared down event.
 */
package com.miui.home.recents;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.miui.home.launcher.common.HapticFeedbackCompat;

class H extends Handler {

    private static final int MSG_SET_GESTURE_STUB_UNTOUCHABLE = 255;
    private static final int MSG_CHECK_GESTURE_STUB_TOUCHABLE = 256;
    private static final int MSG_RESET_GESTURE_STUB_TOUCHABLE = 257;
    private static final int MSG_PROCESS_POINTER_EVENT = 258;
    private static final int MSG_START_APP_TO_RECENTS = 259;
    private static final int MSG_INTERRUPT_TOUCH_EVENT = 260;

    final NavStubView navStubView;

    H(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Read once before the switch; only the check case uses this copy, while the interrupt
        // case reads and clears the field itself.
        MotionEvent motionEvent = navStubView.mDownMotionEvent;
        switch (msg.what) {
            case MSG_PROCESS_POINTER_EVENT:
                MotionEvent ev = (MotionEvent) msg.obj;
                navStubView.onPointerEvent(ev);
                // The handler owns the event carried in msg.obj and recycles it after dispatch, so
                // the sender must not reuse it.
                ev.recycle();
                break;
            case MSG_START_APP_TO_RECENTS:
                HapticFeedbackCompat.getInstance().performEnterRecent(navStubView);
                RectF appRect = new RectF(0, 0,
                        navStubView.mCurrentDisplayWidth,
                        navStubView.mCurrentDisplayHeight);
                // The task list is reloaded only when that has not happened yet, and the view is
                // prepared before the transition starts from a full-display rect.
                if (!navStubView.isReloadRecentTaskList()) {
                    navStubView.reloadRecentTaskList();
                }
                navStubView.prepareRecentsView();

                navStubView.startAppToRecents(appRect, navStubView.mNormalizedX, navStubView.mNormalizedY, navStubView.mEdgeSlide, true
                        , navStubView.mScreenWidth, navStubView.mScreenHeight, false, null, true);
                break;
            case MSG_CHECK_GESTURE_STUB_TOUCHABLE:
                if (motionEvent != null && !navStubView.mSkipGestureStubTouchableCheck) {
                    float diffX = navStubView.mDownX - motionEvent.getRawX();
                    float diffY = navStubView.mDownY - motionEvent.getRawY();
                    Log.d(NavStubView.TAG, "handleMessage MSG_CHECK_GESTURE_STUB_TOUCHABLE diffX: " + diffX + " diffY: " + diffY + " mDownX: " + motionEvent.getRawX() + " mDownY: " + motionEvent.getRawY());

                    // Example: mDownX 500 and raw X 520 give diffX -20; if the absolute diffY is
                    // also at most 30, the stub is made untouchable.
                    if (Math.abs(diffX) <= 30f
                            && Math.abs(diffY) <= 30f) {

                        // Any queued untouchable message is dropped first, so only one is pending.
                        navStubView.mInnerHandle.removeMessages(MSG_SET_GESTURE_STUB_UNTOUCHABLE);
                        Message message = navStubView.mInnerHandle.obtainMessage(MSG_SET_GESTURE_STUB_UNTOUCHABLE);
                        navStubView.mInnerHandle.sendMessage(message);
                    }
                }
                break;
            case MSG_SET_GESTURE_STUB_UNTOUCHABLE:
                // Checked again because the skip flag may have been set after this message was
                // queued.
                if (navStubView.mSkipGestureStubTouchableCheck) break;
                Log.d(NavStubView.TAG, "handleMessage MSG_SET_GESTURE_STUB_UNTOUCHABLE");
                navStubView.setDisableTouch(true);
                sendMessageDelayed(obtainMessage(MSG_INTERRUPT_TOUCH_EVENT), 60);
                // Stays true until the reset message runs, which marks a pending restore.
                navStubView.mWillReSetGestureStubTouchable = true;
                sendMessageDelayed(obtainMessage(MSG_RESET_GESTURE_STUB_TOUCHABLE), 400);
                break;
            case MSG_RESET_GESTURE_STUB_TOUCHABLE:
                navStubView.mWillReSetGestureStubTouchable = false;
                navStubView.setDisableTouch(false);
                Log.d(NavStubView.TAG, "handleMessage MSG_RESET_GESTURE_STUB_TOUCHABLE");
                break;
            case MSG_INTERRUPT_TOUCH_EVENT:
                if (navStubView.mInnerTouchState != 2 &&
                        navStubView.mInnerTouchState != 0 &&
                        navStubView.mInnerTouchState != 5) {
                    navStubView.onInnerTouchEvent(0);
                    navStubView.onInnerTouchEvent(1);
                }
                // Clearing the field makes later check messages skip, because they need a non-null
                // down event.
                if (navStubView.mDownMotionEvent != null) {
                    navStubView.mDownMotionEvent.recycle();
                    navStubView.mDownMotionEvent = null;
                }
                break;
            default:
                break;
        }
    }
}
