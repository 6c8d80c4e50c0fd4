/*
 * A frame layout at the top of the launcher that passes every touch through a chain of handlers.
 * If a touch controller is set it goes first; otherwise the drag controller goes first. Then come
 * the swipe controllers, and last the frame's own handling. A swipe is decided per gesture:
 * mSwipeActive is reset on each down, and the controller that claims the stream stays in
 * mCurrentSwipeController. dispatchTouchEvent also feeds a pinch detector and records the pointer
 * count in a public field. Children flagged with customPosition are laid out at fixed coordinates,
 * and updateWallpaperOffset maps the workspace scroll to a wallpaper offset.
 */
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

    /**
     * When a touch controller is set, the drag controller is not asked here at all. The calls
     * short-circuit, so the swipe check runs only when the first controller declines.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.mTouchController != null) {
            return this.mTouchController.onControllerInterceptTouchEvent(ev) || interceptSwipe(ev) || super.onInterceptTouchEvent(ev);
        }
        return (this.mDragController != null && this.mDragController.onInterceptTouchEvent(ev)) || interceptSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    /**
     * Same order as interception: once a handler consumes the event, the later ones never see it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.mTouchController != null) {
            return this.mTouchController.onControllerTouchEvent(ev) || touchSwipe(ev) || super.onTouchEvent(ev);
        }
        return (this.mDragController != null && this.mDragController.onTouchEvent(ev)) || touchSwipe(ev) || super.onTouchEvent(ev);
    }

    private com.miui.home.launcher.util.SwipeTouchController mSwipeController;
    /**
     * True from the moment a swipe controller claims the current gesture until the next
     * ACTION_DOWN.
     */
    private boolean mSwipeActive;

    public void setSwipeController(com.miui.home.launcher.util.SwipeTouchController swipeController) {
        this.mSwipeController = swipeController;
    }

    // the controller that took the current swipe: the drawer's or the feed's
    public com.miui.home.launcher.util.SwipeTouchController mCurrentSwipeController;
    private com.miui.home.launcher.util.SwipeTouchController mFeedSwipeController;

    public void setFeedSwipeController(com.miui.home.launcher.util.SwipeTouchController feedSwipeController) {
        this.mFeedSwipeController = feedSwipeController;
    }

    /**
     * The drawer controller is asked on every event and, when it claims, takes over from the feed
     * one. The feed controller is asked only while no swipe has been claimed, so the drawer wins
     * when both would claim the same event. Only a down clears the flag, so a claim lasts for the
     * rest of the gesture.
     */
    private boolean interceptSwipe(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            this.mSwipeActive = false;
        }
        if (this.mSwipeController != null && this.mSwipeController.onControllerInterceptTouchEvent(ev)) {
            this.mSwipeActive = true;
            this.mCurrentSwipeController = this.mSwipeController;
        }
        if (!this.mSwipeActive && this.mFeedSwipeController != null && this.mFeedSwipeController.onControllerInterceptTouchEvent(ev)) {
            this.mSwipeActive = true;
            this.mCurrentSwipeController = this.mFeedSwipeController;
        }
        return this.mSwipeActive;
    }

    private boolean touchSwipe(MotionEvent ev) {
        if (this.mSwipeActive) {
            // a pinch that ended the feed swipe (ScaleDetectorListener) left no controller: the rest of the touch is spent
            return this.mCurrentSwipeController == null || this.mCurrentSwipeController.onControllerTouchEvent(ev);
        }
        // A touch no child took comes here from its down on: the swipe watches it as it would an intercepted one.
        return (this.mSwipeController != null || this.mFeedSwipeController != null) && (interceptSwipe(ev) || ev.getAction() == MotionEvent.ACTION_DOWN);
    }

    private com.miui.home.launcher.util.TouchController mTouchController;

    // takes the touches before the drag controller (which it hands on to)
    public void setTouchController(com.miui.home.launcher.util.TouchController touchController) {
        this.mTouchController = touchController;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first. Children flagged customPosition are then laid out
        // again at lp.x, lp.y with lp.width by lp.height, which overrides gravity and margins. For
        // them width and height must be exact pixel sizes, since MATCH_PARENT and WRAP_CONTENT are
        // negative constants.
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    // a child that places itself at (x, y) with its own width and height
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * When false, the child is laid out by FrameLayout as usual and x and y are ignored.
         */
        public boolean customPosition;
        public int x;
        public int y;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }

    public boolean mIsFeedSwipeScaling;
    public int mTouchPointerCount;
    /**
     * Fetched when the view is constructed, and fetched again when the pinch detector is first
     * created in dispatchTouchEvent.
     */
    public Launcher mLauncher = Launcher.getLauncher(getContext());
    private android.view.ScaleGestureDetector mScaleDetector;

    // a pinch while the feed swipe has the touch ends the swipe and opens edit mode (ScaleDetectorListener)
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector is built on the first touch, and the launcher reference is refreshed at the
        // same moment.
        if (this.mScaleDetector == null) {
            this.mLauncher = Launcher.getLauncher(getContext());
            this.mScaleDetector = new android.view.ScaleGestureDetector(getContext(), new ScaleDetectorListener(this));
        }
        // Every event reaches the pinch detector before the children and controllers see it, so a
        // pinch is tracked even when something below consumes the touch.
        this.mTouchPointerCount = ev.getPointerCount();
        this.mScaleDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    // the located icon pops out once over its place; the icon itself stays hidden meanwhile
    public android.animation.Animator highlightLocatedApp(ItemIcon icon, boolean highlightFolder) {
        // A bitmap copy of the icon is placed over it at the same size, using customPosition. The
        // copy is scaled 1 to 1.2 to 1 over 600 ms. IconAnimationEndListener receives the
        // original, the copy and the folder flag.
        android.widget.ImageView wrapIconView = new android.widget.ImageView(getContext());
        wrapIconView.setImageBitmap(DragController.createViewBitmap(icon, 1f));
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, icon.getWidth(), icon.getHeight());
        // Moves the icon's own bounds into this layer's coordinates. For example, a 150 by 180
        // icon whose top-left is at (300, 900) relative to this layer gives the rect (300, 900,
        // 450, 1080).
        offsetDescendantRectToMyCoords(icon, rect);
        LayoutParams lp = new LayoutParams(rect.width(), rect.height());
        lp.customPosition = true;
        lp.x = rect.left;
        lp.y = rect.top;
        addView(wrapIconView, lp);
        icon.setVisibility(INVISIBLE);
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofPropertyValuesHolder(wrapIconView,
                android.animation.PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.2f, 1f), android.animation.PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.2f, 1f));
        animator.setDuration(600);
        animator.addListener(new IconAnimationEndListener(this, icon, wrapIconView, highlightFolder));
        animator.start();
        // The animator is returned after it starts, so callers can cancel it or listen to it.
        return animator;
    }

    /**
     * Horizontal wallpaper offset in the range 0 to 1. It is 0.5 (centred) until the first update,
     * and whenever the workspace has one screen.
     */
    private float mWallpaperOffsetX = 0.5f;

    private float mWallpaperStepX;

    // the wallpaper follows the home screens: its x offset is the workspace's scroll over its range
    public void updateWallpaperOffset() {
        Workspace workspace = this.mLauncher.getWorkspace();
        int range = (workspace.getScreenCount() - 1) * workspace.getChildScreenMeasureWidth();
        // Example: 5 screens 1080 wide give a range of 4320, so scrollX 2160 gives an offset of
        // 0.5 and the step is 1/4 = 0.25. Over-scroll is clamped, so scrollX -100 gives 0.
        this.mWallpaperOffsetX = range > 0 ? Math.max(0f, Math.min(1f, workspace.getScrollX() / (float) range)) : 0.5f;
        this.mWallpaperStepX = workspace.getScreenCount() > 1 ? 1f / (workspace.getScreenCount() - 1) : 1f;
        // The window token is held only through a weak reference in the task posted to the
        // background thread.
        com.miui.home.launcher.common.BackgroundThread.post(new _$$Lambda$SuperDraglayer$OtnL8bIPl9wCPxlhgTRzhJ8vWwA(this, new java.lang.ref.WeakReference<>(getWindowToken())));
    }

    public void _lambda$updateWallpaperOffset$0$SuperDraglayer(java.lang.ref.WeakReference windowToken) {
        // Once the token has been collected, nothing is sent. The vertical offset is fixed at 0.5
        // and the vertical step at 0.
        android.os.IBinder token = (android.os.IBinder) windowToken.get();
        if (token != null) {
            android.app.WallpaperManager wallpaperManager = android.app.WallpaperManager.getInstance(getContext());
            wallpaperManager.setWallpaperOffsetSteps(this.mWallpaperStepX, 0f);
            wallpaperManager.setWallpaperOffsets(token, this.mWallpaperOffsetX, 0.5f);
        }
    }
}
