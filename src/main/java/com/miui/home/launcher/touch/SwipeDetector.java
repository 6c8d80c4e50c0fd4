/*
 * Tracks one axis of a touch stream and reports drags to a Listener through three states. It is
 * idle until the touch passes the slop in an allowed direction, then dragging, then settling after
 * release until the owner calls finishedScrolling. The allowed directions and the slop handling
 * are set for each gesture with setDetectableScrollConditions. The displacement given to onDrag is
 * measured from the down position minus the part spent crossing the slop, and the velocity is that
 * of the last step in px/ms. calculateDuration is a separate helper that turns a release velocity
 * into an animation length.
 */
package com.miui.home.launcher.touch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SwipeDetector {
    public static final Direction VERTICAL = new Direction(true);
    public static final Direction HORIZONTAL = new Direction(false);
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAGGING = 1;
    private static final int STATE_SETTLING = 2;
    private final Direction mDir;
    private final Listener mListener;
    private final float mTouchSlop;
    /**
     * Bit flags read by shouldScrollStart; 0 lets no drag start.
     */
    private int mScrollConditions;
    /**
     * When set while the detector is still settling, a new down resumes dragging at once, without
     * the slop.
     */
    private boolean mIgnoreSlopWhenSettling;
    private int mState = STATE_IDLE;
    private float mDownPos;
    private float mLastPos;
    private long mLastEventTime;
    private float mVelocity;
    private float mDisplacement;
    /**
     * The signed share of the slop taken off at drag start; 0 when a drag starts from the down
     * itself.
     */
    private float mSubtractDisplacement;

    public interface Listener {
        void onDragStart(boolean start);

        boolean onDrag(float displacement, float velocity);

        void onDragEnd(float velocity, boolean fling);
    }

    public static class Direction {
        final boolean mVertical;

        Direction(boolean vertical) {
            this.mVertical = vertical;
        }

        float getPos(MotionEvent ev) {
            return this.mVertical ? ev.getY() : ev.getX();
        }
    }

    public SwipeDetector(Context context, Listener listener, Direction dir) {
        this.mListener = listener;
        this.mDir = dir;
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Direction getDirection() {
        return this.mDir;
    }

    public void setDetectableScrollConditions(int scrollDirectionFlags, boolean ignoreSlop) {
        this.mScrollConditions = scrollDirectionFlags;
        this.mIgnoreSlopWhenSettling = ignoreSlop;
    }

    public boolean isIdleState() {
        return this.mState == STATE_IDLE;
    }

    public boolean isDraggingOrSettling() {
        return this.mState != STATE_IDLE;
    }

    public boolean wasInitialTouchPositive() {
        // True when the drag began toward smaller positions, whose slop share is negative; false
        // also after a drag that began with zero displacement.
        return this.mSubtractDisplacement < 0.0f;
    }

    public void finishedScrolling() {
        // Only the owner ends settling; until then isDraggingOrSettling stays true.
        this.mState = STATE_IDLE;
    }

    private boolean shouldScrollStart(float displacement) {
        // With a slop of 8 px, a 5 px move waits; a -12 px move starts when bit 1 is set. During
        // settling with the slop ignored, even small moves qualify.
        if (Math.abs(displacement) < this.mTouchSlop && !(this.mIgnoreSlopWhenSettling && this.mState == STATE_SETTLING)) {
            return false;
        }
        // Bit 1 lets a swipe toward smaller positions (up or left) start, bit 2 the other way.
        return ((this.mScrollConditions & 1) != 0 && displacement < 0.0f) || ((this.mScrollConditions & 2) != 0 && displacement > 0.0f);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.mDownPos = this.mDir.getPos(ev);
                this.mLastPos = this.mDownPos;
                this.mLastEventTime = ev.getEventTime();
                this.mVelocity = 0.0f;
                this.mDisplacement = 0.0f;
                // Resuming during settling starts with nothing subtracted, so the drag continues
                // from the finger's own down point.
                if (this.mState == STATE_SETTLING && this.mIgnoreSlopWhenSettling) {
                    startDragging(0.0f);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float pos = this.mDir.getPos(ev);
                // At least 1 ms, so two events with the same timestamp never divide by zero.
                long dt = Math.max(1, ev.getEventTime() - this.mLastEventTime);
                // Taken from the last move only, not averaged, so the final step alone decides a
                // fling.
                this.mVelocity = (pos - this.mLastPos) / dt;
                this.mLastPos = pos;
                this.mLastEventTime = ev.getEventTime();
                this.mDisplacement = pos - this.mDownPos;
                // Checked on every move, so a drag can start on any move once the slop is passed,
                // not only on the first.
                if (this.mState != STATE_DRAGGING && shouldScrollStart(this.mDisplacement)) {
                    startDragging(this.mDisplacement);
                }
                if (this.mState == STATE_DRAGGING) {
                    // With an 8 px slop crossed at -10, the subtraction is -8, so onDrag gets -2
                    // then, and -92 when the finger reaches -100.
                    this.mListener.onDrag(this.mDisplacement - this.mSubtractDisplacement, this.mVelocity);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.mState == STATE_DRAGGING) {
                    this.mState = STATE_SETTLING;
                    // A release faster than 1 px/ms in either direction counts as a fling; slower
                    // ones leave the choice to the listener.
                    this.mListener.onDragEnd(this.mVelocity, Math.abs(this.mVelocity) > 1.0f);
                }
                break;
        }
        // Every event is consumed, whatever the state.
        return true;
    }

    private void startDragging(float displacement) {
        // The slop is taken off, so the drag starts from where the finger crossed it.
        this.mSubtractDisplacement = displacement == 0.0f ? 0.0f : Math.signum(displacement) * Math.min(Math.abs(displacement), this.mTouchSlop);
        // The listener starts first: it may reset the detector, and the drag must still follow.
        this.mListener.onDragStart(!this.mIgnoreSlopWhenSettling);
        this.mState = STATE_DRAGGING;
    }

    /** Milliseconds to cover the given fraction of the range at the given velocity (px/ms), at most 1.2 s. */
    public static long calculateDuration(float velocity, float progressNeeded) {
        // Half the speed, at least 2, divides the 1200 base; the result is scaled by the progress,
        // at least 0.2, and floored at 100 ms. For example, 8 px/ms and progress 0.5 give 1200 / 4
        // × 0.5 = 150 ms, while velocity 0 and progress 1 give 600 ms.
        float velocityDivisor = Math.max(2.0f, Math.abs(0.5f * velocity));
        return (long) Math.max(100.0f, (1200.0f / velocityDivisor) * Math.max(0.2f, progressNeeded));
    }
}
