/*
 * Horizontally paged container whose child screens sit one screen width apart and are scrolled by
 * touch or by a Scroller. onInterceptTouchEvent claims a gesture once it moves mostly sideways
 * past the touch slop. onTouchEvent then drags the scroll position. On release it picks a target
 * screen from the fling direction or the nearest position and hands it to snapToScreen, whose
 * Scroller computeScroll advances frame by frame. mCurrentScreen is shared by layout, seek points
 * and save/restore, and scroll changes also move an optional slide bar that fades once scrolling
 * stops.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.ImageView;

import com.miui.home.R;

public class ScreenView extends ViewGroup {
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    final int DEFAULT_VERTICAL_GESTURE_CONFIRM_DIST;
    protected int mCurrentScreen;
    private final GestureVelocityTracker mGestureVelocityTracker = new GestureVelocityTracker(this);
    private float mLastMotionX;
    private float mLastMotionY;
    private final int mMaximumVelocity;
    private final Scroller mScroller;
    /**
     * REST when idle. SCROLLING once this view owns the gesture, or when a touch landed while a
     * scroll animation was still running.
     */
    private int mTouchState = TOUCH_STATE_REST;
    private final int mTouchSlop;

    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.mTouchSlop = configuration.getScaledTouchSlop();
        this.mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.DEFAULT_VERTICAL_GESTURE_CONFIRM_DIST = this.mTouchSlop * 3;
        this.mScroller = new Scroller(context);
    }

    /**
     * True when scrollX is past either end, that is below 0 or beyond the last screen's offset.
     */
    static boolean isOverScrolled(ScreenView view, int scrollX) {
        return scrollX < 0 || scrollX > view.getMaxScrollX();
    }

    static int getScrollOffset(ScreenView view) {
        return view.getScrollX();
    }

    static int getMaximumVelocity(ScreenView view) {
        return view.mMaximumVelocity;
    }

    /**
     * Offset of the last screen, e.g. 5 screens of 1080 px give 4320; with no children or one
     * child it is 0.
     */
    private int getMaxScrollX() {
        return Math.max(0, (getScreenCount() - 1) * getChildScreenMeasureWidth());
    }

    public int getScreenCount() {
        return getChildCount();
    }

    public View getScreen(int index) {
        return getChildAt(index);
    }

    public View getCurrentScreen() {
        return getChildAt(this.mCurrentScreen);
    }

    public int getCurrentScreenIndex() {
        return this.mCurrentScreen;
    }

    /**
     * With getVisibleRange returning 1 this is the full measured width; an override returning 2
     * would give each screen half.
     */
    public int getChildScreenMeasureWidth() {
        return getMeasuredWidth() / getVisibleRange();
    }

    public void setCurrentScreen(int index) {
        // Clamps into 0..count-1, then rounds down to a multiple of the visible range, e.g. index
        // 7 with 5 screens becomes 4. With no screens, min gives -1 and max lifts it to 0.
        this.mCurrentScreen = Math.max(0, Math.min(index, getScreenCount() - 1));
        this.mCurrentScreen -= this.mCurrentScreen % getVisibleRange();
        // Stops any snap in progress, so computeScroll does not pull the view away from the jump.
        this.mScroller.forceFinished(true);
        scrollTo(this.mCurrentScreen * getChildScreenMeasureWidth(), 0);
        invalidate();
        updateSeekPoints();
    }

    public void snapToScreen(int index) {
        this.mCurrentScreen = Math.max(0, Math.min(index, getScreenCount() - 1));
        this.mCurrentScreen -= this.mCurrentScreen % getVisibleRange();
        int delta = (this.mCurrentScreen * getChildScreenMeasureWidth()) - getScrollX();
        // The transition effect supplies the duration when one is set. Otherwise it is one
        // millisecond per pixel capped at 300, e.g. a 120 px remainder takes 120 ms and a full
        // 1080 px page takes 300 ms.
        this.mScroller.startScroll(getScrollX(), 0, delta, 0, this.mTransitionEffect != null ? this.mTransitionEffect.getScreenSnapDuration() : Math.min(Math.abs(delta), 300));
        invalidate();
        updateSeekPoints();
    }

    @Override
    public void computeScroll() {
        // Each frame advances the Scroller and asks for another frame until it reports finished.
        if (this.mScroller.computeScrollOffset()) {
            scrollTo(this.mScroller.getCurrX(), this.mScroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sizes this view from the specs; every child is then forced to exactly one screen
        // width and the full measured height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getChildScreenMeasureWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout mode 2 stacks every child at the same left edge; any other mode places child i at
        // i * width.
        int width = (r - l) / getVisibleRange();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(this.mScreenLayoutMode == 2 ? 0 : i * width, 0, this.mScreenLayoutMode == 2 ? width : (i + 1) * width, b - t);
        }
        // The scroll is set to the current screen only when no animation runs, so a relayout
        // during a snap does not cut it short.
        if (this.mScroller.isFinished()) {
            scrollTo(this.mCurrentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.mLastMotionX = ev.getX();
                this.mLastMotionY = ev.getY();
                this.mGestureVelocityTracker.init(ev.getPointerId(0));
                this.mGestureVelocityTracker.addMovement(ev);
                // A touch that lands while a snap is still running takes over at once as
                // scrolling, and the snap stops where it is.
                this.mTouchState = this.mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                this.mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                this.mGestureVelocityTracker.addMovement(ev);
                float dx = Math.abs(ev.getX() - this.mLastMotionX);
                // The gesture is claimed only for a move wider than the slop and more horizontal
                // than vertical. For example, with a slop of 24, dx 30 and dy 10 scrolls, while dx
                // 30 and dy 40 stays with the child.
                if (dx > this.mTouchSlop && dx > Math.abs(ev.getY() - this.mLastMotionY)) {
                    this.mTouchState = TOUCH_STATE_SCROLLING;
                    // Moving the anchor here makes the first drag step start from the point where
                    // the gesture was claimed, not from the down point.
                    this.mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.mTouchState = TOUCH_STATE_REST;
                this.mGestureVelocityTracker.recycle();
                break;
        }
        // Returning true takes the rest of the gesture away from the children.
        return this.mTouchState != TOUCH_STATE_REST;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Events that reach here without interception still go through the slop test above;
        // returning true keeps further events of the gesture coming to this view.
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && this.mTouchState == TOUCH_STATE_REST)) {
            onInterceptTouchEvent(ev);
            return true;
        }
        this.mGestureVelocityTracker.addMovement(ev);
        if (action == MotionEvent.ACTION_MOVE) {
            // Content moves opposite to the finger: a finger moving 20 px left raises scrollX by
            // 20.
            scrollBy((int) (this.mLastMotionX - ev.getX()), 0);
            this.mLastMotionX = ev.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (this.mTouchState == TOUCH_STATE_SCROLLING) {
                // A cancel uses direction 3, which falls through to snapping to the nearest
                // screen. An up reads the fling direction from the tracked velocity, capped at the
                // maximum fling velocity.
                int direction = action == MotionEvent.ACTION_CANCEL ? 3 : this.mGestureVelocityTracker.getXFlingDirection(
                        this.mGestureVelocityTracker.getXVelocity(1000, this.mMaximumVelocity, ev.getPointerId(0)));
                int width = getChildScreenMeasureWidth();
                if (direction == 1) {
                    // Direction 1 steps back one screen and direction 2 steps forward by the
                    // visible range. snapToScreen clamps, so a fling past either end stays on the
                    // first or last screen.
                    snapToScreen(this.mCurrentScreen - 1);
                } else if (direction == 2) {
                    snapToScreen(this.mCurrentScreen + getVisibleRange());
                } else {
                    // Rounds to the nearest screen, e.g. width 1080 and scrollX 1700 give (1700 +
                    // 540) / 1080 = 2. A zero width keeps the current screen instead of dividing
                    // by zero.
                    snapToScreen(width == 0 ? this.mCurrentScreen : (getScrollX() + (width / 2)) / width);
                }
            }
            this.mTouchState = TOUCH_STATE_REST;
            this.mGestureVelocityTracker.recycle();
        }
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The saved state carries only the current screen index on top of the superclass state.
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentScreen = this.mCurrentScreen;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // -1 means no screen was saved. The value is also kept in mRestoredScreen, so
        // restoreCurrentScreen can apply it with clamping once the screens exist again.
        if (savedState.currentScreen != -1) {
            this.mCurrentScreen = savedState.currentScreen;
            this.mRestoredScreen = savedState.currentScreen;
        }
    }

    private ViewGroup mScreenSeekBar;

    public void setScreenSeekBar(ViewGroup seekBar) {
        this.mScreenSeekBar = seekBar;
        updateSeekPoints();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateSeekPoints();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updateSeekPoints();
    }

    protected View createSeekPoint() {
        ImageView point = new ImageView(getContext());
        point.setImageResource(R.drawable.screen_seek_point);
        int padding = getResources().getDimensionPixelSize(R.dimen.screen_seek_point_padding);
        point.setPadding(padding, padding, padding, padding);
        point.setOnClickListener(new ScreenViewCreateSeekPointClickListener(this));
        return point;
    }

    /**
     * Grows or trims the row of points to one per screen and marks only the current one as
     * selected. With one screen or none, the bar keeps its space but is hidden.
     */
    private void updateSeekPoints() {
        if (this.mScreenSeekBar == null) {
            return;
        }
        while (this.mScreenSeekBar.getChildCount() < getScreenCount()) {
            this.mScreenSeekBar.addView(createSeekPoint());
        }
        while (this.mScreenSeekBar.getChildCount() > getScreenCount()) {
            this.mScreenSeekBar.removeViewAt(this.mScreenSeekBar.getChildCount() - 1);
        }
        for (int i = 0; i < this.mScreenSeekBar.getChildCount(); i++) {
            this.mScreenSeekBar.getChildAt(i).setSelected(i == this.mCurrentScreen);
        }
        this.mScreenSeekBar.setVisibility(getScreenCount() > 1 ? VISIBLE : INVISIBLE);
    }

    public void onSeekPointClick(View view) {
        // A view that is not in the bar gives an index of -1, which snapToScreen clamps to 0.
        snapToScreen(this.mScreenSeekBar.indexOfChild(view));
    }
    public int getTouchState() {
        return this.mTouchState;
    }

    public boolean isScrolling() {
        return !this.mScroller.isFinished();
    }

    /**
     * True during a touch-driven drag and while the Scroller is still animating.
     */
    public boolean isScrollingOrSlidingState() {
        return this.mTouchState != TOUCH_STATE_REST || !this.mScroller.isFinished();
    }

    /**
     * FrameLayout that holds a LinearLayout of indicator points, placed with the given gravity
     * inside the frame.
     */
    public static class SeekBarIndicator extends android.widget.FrameLayout {
        private final android.widget.LinearLayout mScreenIndicator;

        public SeekBarIndicator(Context context) {
            super(context);
            this.mScreenIndicator = new android.widget.LinearLayout(context);
            LayoutParams lp = new LayoutParams(-2, -2);
            lp.gravity = 81;
            addView(this.mScreenIndicator, lp);
        }

        public View getScreenIndicator() {
            return this.mScreenIndicator;
        }

        public int getScreenIndicatorPointCount() {
            return this.mScreenIndicator.getChildCount();
        }

        public View getScreenIndicatorPoint(int index) {
            return this.mScreenIndicator.getChildAt(index);
        }
    }

    /**
     * Number of screens shown side by side. Every width, clamping and snapping step in this class
     * divides or steps by it.
     */
    public int getVisibleRange() {
        return 1;
    }

    public View getScreenIndicator() {
        return this.mScreenSeekBar;
    }

    public interface Indicator {
        void setPosition(int left, int right);
    }

    private int mScreenLayoutMode;

    public ScreenView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * A new layout is requested because onLayout reads the mode when placing the children.
     */
    public void setScreenLayoutMode(int mode) {
        this.mScreenLayoutMode = mode;
        requestLayout();
    }

    public void setEnableReverseDrawingMode(boolean enable) {
        setChildrenDrawingOrderEnabled(enable);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        // Reverses the order when enabled, e.g. with 3 children drawing position 0 draws child 2,
        // so the first child ends up on top.
        return isChildrenDrawingOrderEnabled() ? (childCount - 1) - drawingPosition : drawingPosition;
    }

    SlideBar mSlideBar;
    /**
     * Kept as one instance so removeCallbacks cancels exactly the hide that was posted.
     */
    private final Runnable mSlideBarHideRunnable = new ScreenView$1(this);
    private android.animation.ObjectAnimator mSlideBarHideAnimator;

    /**
     * The bar is added to the given parent rather than to this view, so it does not scroll with
     * the pages. It starts invisible and shows on the first scroll change.
     */
    public void createSlideBar(ViewGroup parent) {
        this.mSlideBar = new SlideBar(getContext(), R.drawable.screen_slide_point, R.drawable.screen_slide_bar_background);
        this.mSlideBar.setVisibility(INVISIBLE);
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(-1, -2, 80);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.screen_seek_bar_margin_bottom);
        parent.addView(this.mSlideBar, lp);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.mSlideBar == null || getScreenCount() == 0) {
            return;
        }
        // The point's length matches the visible share, and its left edge follows the clamped
        // scroll. For example, slide width 300 and 5 screens give a point of 60; with maxScrollX
        // 4320 and scrollX 2160, left is 240 * 2160 / 4320 = 120, plus the left padding.
        int slideWidth = this.mSlideBar.getSlideWidth();
        int pointWidth = (slideWidth * getVisibleRange()) / getScreenCount();
        int maxScrollX = getMaxScrollX();
        int left = maxScrollX == 0 ? 0 : ((slideWidth - pointWidth) * Math.max(0, Math.min(l, maxScrollX))) / maxScrollX;
        left += this.mSlideBar.getSlidePaddingLeft();
        this.mSlideBar.setPosition(left, left + pointWidth);
        // A fade that is already running is stopped before the bar is made visible again.
        if (this.mSlideBarHideAnimator != null) {
            this.mSlideBarHideAnimator.cancel();
        }
        this.mSlideBar.setVisibility(VISIBLE);
        this.mSlideBar.invalidate();
        // Because it is removed and reposted, the hide runnable fires 500 ms after the latest
        // scroll change, not the first.
        removeCallbacks(this.mSlideBarHideRunnable);
        postDelayed(this.mSlideBarHideRunnable, 500);
    }

    /**
     * Fades the slide bar's alpha from 1 to 0 and stores the animator, so a later scroll can
     * cancel it.
     */
    static void handleDelayedRun(ScreenView view) {
        view.mSlideBarHideAnimator = android.animation.ObjectAnimator.ofFloat(view.mSlideBar, View.ALPHA, 1.0f, 0.0f);
        view.mSlideBarHideAnimator.addListener(new ScreenView$2(view));
        view.mSlideBarHideAnimator.start();
    }

    private int mScreenTransitionType = -1;
    private com.miui.home.launcher.transitioneffects.TransitionEffect mTransitionEffect;

    // the only page transition in this tree is the plain slide (no per-page motion), so every type uses it
    public void setScreenTransitionType(int type) {
        // The same type returns early, so the existing screens keep their current transformation.
        if (type == this.mScreenTransitionType) {
            return;
        }
        this.mScreenTransitionType = type;
        this.mTransitionEffect = new com.miui.home.launcher.transitioneffects.TransitionEffectNoType();
        // Each screen present now is reset against the new effect; screens added later are not
        // covered by this loop.
        for (int i = 0; i < getScreenCount(); i++) {
            this.mTransitionEffect.resetTransformation(getScreen(i), this);
        }
    }

    private int mRestoredScreen = -1;

    // the screen shown before the activity was recreated comes back once the loader has bound the screens again
    public void restoreCurrentScreen() {
        // Runs once: the saved index is cleared after use, and setCurrentScreen clamps it to the
        // screens that exist now.
        if (this.mRestoredScreen != -1) {
            setCurrentScreen(this.mRestoredScreen);
            this.mRestoredScreen = -1;
        }
    }
}
