/*
 * Turns a pinch made during a feed swipe into entering the workspace's editing mode. onScaleBegin
 * accepts a gesture only when more than one pointer is down and the drag layer's current swipe
 * controller is a FeedSwipeController. onScale waits until the pinch shrinks enough, then ends
 * that swipe and flags the drag layer as scaling. When the swipe has settled, the workspace enters
 * editing.
 */
package com.miui.home.launcher;

import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

import com.miui.home.launcher.touch.FeedSwipeController;

public class ScaleDetectorListener implements OnScaleGestureListener {
    final SuperDraglayer superDraglayer;

    public ScaleDetectorListener(SuperDraglayer superDraglayer) {
        this.superDraglayer = superDraglayer;
    }

    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        // Only a real pinch-in passes: a factor of 0.75 proceeds, while 0.9 or any spread returns
        // false.
        if (superDraglayer.mCurrentSwipeController == null || scaleFactor >= 0.8f || !(superDraglayer.mCurrentSwipeController instanceof FeedSwipeController)) {
            return false;
        }
        superDraglayer.mIsFeedSwipeScaling = true;
        ((FeedSwipeController) superDraglayer.mCurrentSwipeController).onDragEnd(0.0f, false, new Runnable() {
            public void run() {
                superDraglayer.mLauncher.getWorkspace().enterNormalEditingByGesture();
            }
        });
        // Clearing the controller makes every later onScale in this gesture return false, so the
        // swipe is ended only once.
        superDraglayer.mCurrentSwipeController = null;
        return true;
    }

    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // The scaling flag is reset at the start of each gesture, before the checks, so a rejected
        // gesture never leaves it set.
        superDraglayer.mIsFeedSwipeScaling = false;
        if (superDraglayer.mTouchPointerCount <= 1 || superDraglayer.mCurrentSwipeController == null || !(superDraglayer.mCurrentSwipeController instanceof FeedSwipeController)) {
            return false;
        }
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }
}
