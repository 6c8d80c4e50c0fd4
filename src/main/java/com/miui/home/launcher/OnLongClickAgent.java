/*
 * Watches raw touch events on a CellLayout and enters an editing state when a press starts outside
 * every child's visible bounds and stays within touch slop for the long-press timeout. ACTION_DOWN
 * schedules the check on the cell layout's handler. Any move beyond the slop, an up, a cancel or
 * any other action removes it. When it fires, the check acts only if the launcher is neither
 * editing already nor showing a folder.
 */
package com.miui.home.launcher;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

// a press held on an empty cell of the screen enters editing, as a pinch does
public class OnLongClickAgent {
    private final CellLayout mCellLayout;
    /**
     * Kept as one Runnable instance so removeCallbacks finds exactly the one that was posted.
     */
    private final Runnable mCheckForLongPress = this::performCustomizedLongPress;
    private float mDownX;
    private float mDownY;

    public OnLongClickAgent(CellLayout cellLayout) {
        this.mCellLayout = cellLayout;
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears any check left from an earlier gesture, so at most one is ever pending.
                cancelCustomziedLongPress();
                // Raw coordinates are stored so the later slop test compares positions in the same
                // space on every event.
                this.mDownX = ev.getRawX();
                this.mDownY = ev.getRawY();
                if (!isOnItem(this.mDownX, this.mDownY)) {
                    this.mCellLayout.postDelayed(this.mCheckForLongPress, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distance from the down point, e.g. a drift of 6 px by 8 px is 10 px; anything
                // past the scaled touch slop cancels the pending press.
                if (Math.hypot(ev.getRawX() - this.mDownX, ev.getRawY() - this.mDownY) > ViewConfiguration.get(this.mCellLayout.getContext()).getScaledTouchSlop()) {
                    cancelCustomziedLongPress();
                }
                break;
            default:
                cancelCustomziedLongPress();
                break;
        }
    }

    private boolean isOnItem(float x, float y) {
        Rect rect = new Rect();
        for (int i = 0; i < this.mCellLayout.getChildCount(); i++) {
            // A child counts only if some part of it is visible; a fully clipped child makes
            // getGlobalVisibleRect return false.
            if (this.mCellLayout.getChildAt(i).getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    private void performCustomizedLongPress() {
        Launcher launcher = Launcher.getLauncher(this.mCellLayout.getContext());
        if (!launcher.isInEditing() && !launcher.isFolderShowing()) {
            launcher.setEditingState(8, new EditStateChangeReason("event_long_click_empty_space"));
        }
    }

    public void cancelCustomziedLongPress() {
        this.mCellLayout.removeCallbacks(this.mCheckForLongPress);
    }
}
