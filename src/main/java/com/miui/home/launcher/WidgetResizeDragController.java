/*
 * Routes launcher touch events between widget resize frames and the drag controller. Frames are
 * added to the drag layer per widget; a down touch inside a frame's resize region makes it
 * current, and later moves and ups go to it until it is released. Other intercepted events commit
 * and remove all frames and go to the drag controller, except a two-finger downward swipe, which
 * ends the workspace gesture and shows a one-time freestyle disclaimer.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.miui.home.R;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.util.TouchController;

import java.util.ArrayList;

import miui.home.lib.dialog.AlertDialog;

public class WidgetResizeDragController implements TouchController {
    private AppWidgetResizeFrame mCurrentResizeFrame;
    private DragController mDragController;
    private DragLayer mDragLayer;
    private Launcher mLauncher;
    private float[] mOldPositions;
    private final ArrayList<AppWidgetResizeFrame> mResizeFrames;
    /**
     * Threshold for the two-finger downward swipe, in density-independent units until the
     * constructor scales it to pixels.
     */
    private int mScaledUpsideScreenOutTouch = 40;
    private int mXDown;
    private int mYDown;

    public WidgetResizeDragController(Context appContext, Launcher launcher, DragController dragController, DragLayer dragLayer) {
        this.mResizeFrames = new ArrayList<>();
        this.mLauncher = launcher;
        this.mDragController = dragController;
        // Example: 40 at density 2.75 becomes 110 pixels; the cast drops any fraction.
        this.mScaledUpsideScreenOutTouch = (int) (((float) this.mScaledUpsideScreenOutTouch) * appContext.getResources().getDisplayMetrics().density);
        this.mDragLayer = dragLayer;
    }

    /**
     * Checks frames in the order they were added and takes the first whose hit rect holds the
     * point and whose resize region accepts it, with the point shifted into frame-local
     * coordinates. The down point is kept as the origin for later move deltas.
     */
    private boolean handleTouchDown(MotionEvent motionEvent) {
        Rect frameRect = new Rect();
        int motionX = (int) motionEvent.getX();
        int motionY = (int) motionEvent.getY();
        for (AppWidgetResizeFrame child : this.mResizeFrames) {
            child.getHitRect(frameRect);
            if (frameRect.contains(motionX, motionY) && child.beginResizeIfPointInRegion(motionX - child.getLeft(), motionY - child.getTop())) {
                this.mCurrentResizeFrame = child;
                this.mXDown = motionX;
                this.mYDown = motionY;
                return true;
            }
        }
        return false;
    }

    private void showFreeStyleUnavailableDisclaimer(Launcher launcher) {
        // The preference flag lets the dialog appear at most once; it is stored right after show,
        // and the dialog cannot be cancelled, only dismissed with its button.
        if (!PreferenceUtils.getBoolean(this.mLauncher, "is_free_style_unavailable_disclaimer_shown", false)) {
            new AlertDialog.Builder(launcher).setTitle(R.string.freestyle_unavailable_disclaimer_title).setMessage(R.string.freestyle_unavailable_disclaimer_message).setPositiveButton(R.string.freestyle_unavailable_disclaimer_positive_button_text, (dialogInterface, i) -> {
            }).setCancelable(false).create().show();
            PreferenceUtils.putBoolean(launcher, "is_free_style_unavailable_disclaimer_shown", true);
        }
    }

    public void addResizeFrame(ItemInfo itemInfo, LauncherWidgetView launcherWidgetView, CellLayout cellLayout) {
        AppWidgetResizeFrame appWidgetResizeFrame = new AppWidgetResizeFrame(this.mDragLayer.getContext(), launcherWidgetView, cellLayout, this.mDragLayer);
        SuperDraglayer.LayoutParams lp = new SuperDraglayer.LayoutParams(-1, -1);
        lp.customPosition = true;
        this.mDragLayer.addView(appWidgetResizeFrame, lp);
        this.mResizeFrames.add(appWidgetResizeFrame);
        appWidgetResizeFrame.snapToWidget(false);
    }

    public void clearAllResizeFrames() {
        // Each frame commits its resize before it is removed, then the list is emptied.
        if (this.mResizeFrames.size() > 0) {
            for (AppWidgetResizeFrame frame : this.mResizeFrames) {
                frame.commitResize();
                this.mDragLayer.removeView(frame);
            }
            this.mResizeFrames.clear();
        }
    }

    public boolean isWidgetBeingResized() {
        return this.mCurrentResizeFrame != null;
    }

    public boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(motionEvent)) {
            return true;
        }
        // The baseline Y of both pointers is taken when two pointers first appear and dropped
        // whenever the count is not two.
        if (motionEvent.getPointerCount() != 2) {
            if (this.mOldPositions != null) {
                this.mOldPositions = null;
            }
        } else if (this.mOldPositions == null) {
            this.mOldPositions = new float[]{motionEvent.getY(0), motionEvent.getY(1)};
        } else if (!(this.mLauncher.isInEditing() || this.mLauncher.isFolderShowing() || this.mLauncher.isPreviewShowing() || motionEvent.getY(0) - this.mOldPositions[0] <= ((float) this.mScaledUpsideScreenOutTouch) || motionEvent.getY(1) - this.mOldPositions[1] <= ((float) this.mScaledUpsideScreenOutTouch) || !this.mLauncher.isFreeStyleExists() || !this.mLauncher.getWorkspace().isTouchStateNotInScroll())) {
            this.mOldPositions = null;
            this.mLauncher.getWorkspace().finishCurrentGesture();
            showFreeStyleUnavailableDisclaimer(this.mLauncher);
            return true;
        }
        // Any other intercepted event commits and removes all resize frames before the drag
        // controller sees it.
        clearAllResizeFrames();
        return this.mDragController.onInterceptTouchEvent(motionEvent);
    }

    public boolean onControllerTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        int motionX = (int) motionEvent.getX();
        int motionY = (int) motionEvent.getY();
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && handleTouchDown(motionEvent)) {
            return true;
        }
        boolean handled = false;
        boolean handled2;
        if (this.mCurrentResizeFrame != null) {
            // Codes 1, 2 and 3 are Android's ACTION_UP, ACTION_MOVE and ACTION_CANCEL: a move
            // resizes by the offset from the down point, up and cancel release the frame.
            switch (action) {
                case 1:
                    this.mCurrentResizeFrame.onTouchUp();
                    this.mCurrentResizeFrame = null;
                    break;
                case 2:
                    this.mCurrentResizeFrame.visualizeResizeForDelta(motionX - this.mXDown, motionY - this.mYDown);
                    break;
                case 3:
                    this.mCurrentResizeFrame.onTouchUp();
                    this.mCurrentResizeFrame = null;
                    break;
            }
            // While a frame is current every event is consumed, including other action codes.
            handled2 = true;
        } else {
            handled2 = false;
        }
        if (handled2) {
            return true;
        }
        if (this.mDragController.onTouchEvent(motionEvent)) {
            handled = true;
        }
        return handled;
    }
}
