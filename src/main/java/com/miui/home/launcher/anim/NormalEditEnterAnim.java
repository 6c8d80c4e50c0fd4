/*
 * Animates the children of one CellLayout into edit mode, and animates the layout itself out of
 * it. On entry, prepareAnimParam takes a snapshot of the current and target scales, the parent
 * screen's edit pivot and the cell pixel positions. startNormalEnterEditAnim then builds one
 * spring per child that has a valid cell; the spring scales the child and moves it from its cell
 * position toward the pivot. A shared counter waits for every spring to end, and then the layout
 * is scaled and its children reset. On exit, a 250 ms eased ValueAnimator scales the CellLayout
 * from the screen scale ratio up to 1 and reports start and end to the parent CellScreen. The
 * window blur is switched on or off in step with each direction.
 */
package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.AutoLayoutAnimation;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.CellScreen;
import com.miui.home.launcher.EditStateChangeReason;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.animate.SpringAnimator;
import com.miui.home.launcher.common.BlurUtils;
import com.miui.home.launcher.common.DeviceLevelUtils;
import com.miui.home.launcher.common.Ease;
import com.miui.home.launcher.interfaces.IEditable;

import java.util.ArrayList;
import java.util.Iterator;

public class NormalEditEnterAnim extends EditAnimController {
    /**
     * Count of enter springs still running; onEnterAnimationEnd fires completion only when it
     * falls to zero.
     */
    private int mAnimatorNum;
    /**
     * Layout scale when entry starts; enter offsets are divided by it, so it must not be zero.
     */
    protected float mCurrentCellLayoutScale;
    protected boolean mIsScalePivotInCenter;
    private final Launcher mLauncher;
    private float mPivotX;
    private float mPivotY;
    private final ArrayList<SpringAnimator> mSpringAnimatorList;
    /**
     * Scale the layout should reach in edit mode, read from Workspace.getScreenScaleRatio().
     */
    private float mTargetCellLayoutScale;
    private float mTouchX;
    private float mTouchY;
    /**
     * Pixel position of each cell column (mXs) and row (mYs), indexed by an item's cellX and
     * cellY.
     */
    private int[] mXs;
    private int[] mYs;

    public NormalEditEnterAnim(CellLayout cellLayout) {
        super(cellLayout);
        this.mSpringAnimatorList = new ArrayList<>();
        this.mAnimatorNum = 0;
        this.mLauncher = Application.getLauncher();
    }

    /**
     * Must run before startNormalEnterEditAnim, because the enter math reads every value set here.
     */
    protected void prepareAnimParam() {
        this.mTouchX = this.mLauncher.getDragLayerBackground().getTouchrawX();
        this.mTouchY = this.mLauncher.getDragLayerBackground().getTouchrawY();
        // Layout values and cell positions are recomputed first, so the mXs and mYs fetched below
        // match the current grid.
        this.mCellLayout.setAllLayoutValues(true);
        this.mCellLayout.calculateXsAndYs();
        // The parent is assumed to be a CellScreen; any other parent fails this cast.
        CellScreen cellScreen = (CellScreen) this.mCellLayout.getParent();
        this.mPivotY = cellScreen.getEditModePivotY();
        this.mPivotX = cellScreen.getEditModePivotX();
        this.mCurrentCellLayoutScale = this.mCellLayout.getScaleY();
        this.mTargetCellLayoutScale = Workspace.getScreenScaleRatio();
        this.mIsScalePivotInCenter = false;
        this.mXs = this.mCellLayout.getmXs();
        this.mYs = this.mCellLayout.getmYs();
    }

    /**
     * Skipped on low-level, lite or special devices and when there is no launcher; entering blurs
     * fully over the long duration, leaving clears the blur over the default duration.
     */
    protected void updateBlur(boolean in) {
        Launcher launcher;
        if (!DeviceLevelUtils.isLowLevelOrLiteDeviceOrSpecialDevice() && (launcher = this.mLauncher) != null) {
            BlurUtils.fastBlur((float) (in ? 1 : 0), launcher.getWindow(), true, in ? BlurUtils.LONG_BLUR_ANIM_DURATION : BlurUtils.DEFAULT_BLUR_ANIM_DURATION);
        }
    }

    /**
     * Guards the mXs and mYs lookups; an item whose cell lies outside the grid gets no spring and
     * keeps its current transform.
     */
    private boolean checkItemIsValid(ItemInfo itemInfo) {
        return itemInfo.cellX >= 0 && itemInfo.cellX < this.mXs.length && itemInfo.cellY >= 0 && itemInfo.cellY < this.mYs.length;
    }

    private void setEditModeForItem(View child, boolean isDragging) {
        if (child instanceof IEditable) {
            ((IEditable) child).setEditMode(isDragging, true);
        }
    }

    private void startNormalEnterEditAnim() {
        this.mSpringAnimatorList.clear();
        // Positive when the layout shrinks; for example, current 1.0 and target 0.8 give 0.2.
        float diffScale = this.mCurrentCellLayoutScale - this.mTargetCellLayoutScale;
        for (int i = 0; i < this.mCellLayout.getChildCount(); i++) {
            View child = this.mCellLayout.getChildAt(i);
            setEditModeForItem(child, true);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int xPos = lp.x;
            int yPos = lp.y;
            ItemInfo item = (ItemInfo) child.getTag();
            // Items that fail this check still enter edit mode above, but they are not counted in
            // mAnimatorNum.
            if (checkItemIsValid(item)) {
                int cellX = this.mXs[item.cellX];
                int cellY = this.mYs[item.cellY];
                int offsetX = cellX - xPos;
                int offsetY = cellY - yPos;
                // The start translation equals what onEnterAnimUpdate produces at t = 0, so the
                // first frame does not jump.
                child.setTranslationX((float) (-offsetX));
                child.setTranslationY((float) (-offsetY));
                child.setPivotX(((float) child.getWidth()) / 2.0f);
                child.setPivotY(((float) child.getHeight()) / 2.0f);
                // Offset toward the edit pivot that imitates shrinking the whole layout about that
                // pivot: pivotX 540, cellX 100, width 200 and diffScale 0.2 over scale 1.0 give
                // (540 - 100 - 100) * 0.2 = 68 px.
                final float screenEnterX = (((this.mPivotX - ((float) cellX)) - (((float) child.getWidth()) / 2.0f)) * diffScale) / this.mCurrentCellLayoutScale;
                final float screenEnterY = (((this.mPivotY - ((float) cellY)) - (((float) child.getHeight()) / 2.0f)) * diffScale) / this.mCurrentCellLayoutScale;
                SpringAnimator animator = new SpringAnimator(0.59f, 0.35f, 0.0f, 1.0f);
                animator.setUpdateListener(new SpringAnimator.UpdateListener() {
                    @Override // com.miui.home.launcher.animate.SpringAnimator.UpdateListener
                    public final void onAnimationUpdate(float f) {
                        NormalEditEnterAnim.this.onEnterAnimUpdate(child, screenEnterX, offsetX, screenEnterY, offsetY, f);
                    }
                });
                animator.registerEndAnimationMessage();
                animator.startDelay(0);
                this.mSpringAnimatorList.add(animator);
            }
        }
        // Listeners are attached only after every spring has been built, so the counter equals the
        // final list size.
        normalEnterEditAnimStart();
    }

    /**
     * Interpolates linearly in t. Scale runs from 1 to target/current (0.8 / 1.0 gives 0.8 at t =
     * 1), and translation runs from -offset at t = 0 to the screen-enter offset at t = 1.
     */
    public void onEnterAnimUpdate(View child, float screenEnterX, int offsetX, float screenEnterY, int offsetY, float t) {
        float scale = (((this.mTargetCellLayoutScale / this.mCurrentCellLayoutScale) - 1.0f) * t) + 1.0f;
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(((((float) offsetX) + screenEnterX) * t) - ((float) offsetX));
        child.setTranslationY(((((float) offsetY) + screenEnterY) * t) - ((float) offsetY));
    }

    /**
     * With an empty list nothing is attached and onNormalEditAnimationEnterEnd is never reached
     * for this entry.
     */
    private void normalEnterEditAnimStart() {
        if (!this.mSpringAnimatorList.isEmpty()) {
            // Auto-layout animation is disabled while the springs are set up; the first spring
            // turns it back on when it starts.
            AutoLayoutAnimation.setDisableAutoLayoutAnimation(true);
            this.mAnimatorNum = this.mSpringAnimatorList.size();
            for (int i = 0; i < this.mSpringAnimatorList.size(); i++) {
                SpringAnimator animator = this.mSpringAnimatorList.get(i);
                // Only the first spring carries the start callback, so re-enabling happens once;
                // every spring carries the end callback that decrements the counter.
                if (i == 0) {
                    animator.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter
                        public void onAnimationEnd(Animator animation) {
                            NormalEditEnterAnim.this.onEnterAnimationEnd();
                        }

                        @Override // android.animation.AnimatorListenerAdapter
                        public void onAnimationStart(Animator animation) {
                            AutoLayoutAnimation.setDisableAutoLayoutAnimation(false);
                        }
                    });
                } else {
                    animator.setAnimatorListenerAdapter(new AnimatorListenerAdapter() {
                        @Override // android.animation.AnimatorListenerAdapter
                        public void onAnimationEnd(Animator animation) {
                            NormalEditEnterAnim.this.onEnterAnimationEnd();
                        }
                    });
                }
            }
        }
    }

    protected void scaleTargetView(float zoomRatio) {
        this.mCellLayout.setScaleX(zoomRatio);
        this.mCellLayout.setScaleY(zoomRatio);
    }

    public void onScreenSizeChanged() {
        resetAllViews();
    }

    public void updateParam() {
    }

    public void startEditAnim(boolean isEnter, EditStateChangeReason reason) {
        if (isEnter) {
            startEnterAnim();
        } else {
            startOutAnim();
        }
    }

    /**
     * Clearing the list means later calls to cancelAnimation or startNormalOutAnim find no springs
     * left to cancel.
     */
    protected void cancelAnimation() {
        for (int i = 0; i < this.mSpringAnimatorList.size(); i++) {
            this.mSpringAnimatorList.get(i).cancel();
        }
        this.mSpringAnimatorList.clear();
    }

    /**
     * Each property is written only when it differs from its identity value; null children are
     * ignored.
     */
    protected void resetView(View child) {
        if (child != null) {
            if (child.getTranslationX() != 0.0f) {
                child.setTranslationX(0.0f);
            }
            if (child.getTranslationY() != 0.0f) {
                child.setTranslationY(0.0f);
            }
            if (child.getScaleX() != 1.0f) {
                child.setScaleX(1.0f);
            }
            if (child.getScaleY() != 1.0f) {
                child.setScaleY(1.0f);
            }
        }
    }

    /**
     * Springs are cancelled before the transforms are reset, so no running spring rewrites a view
     * after its reset.
     */
    public void resetAllViews() {
        cancelAnimation();
        for (int i = 0; i < this.mCellLayout.getChildCount(); i++) {
            resetView(this.mCellLayout.getChildAt(i));
        }
    }

    public void startEnterAnim() {
        prepareAnimParam();
        startNormalEnterEditAnim();
        updateBlur(true);
    }

    /**
     * Exit mode is set on each child first. Leftover enter springs are then cancelled, and the
     * layout scale runs back toward 1 about the edit pivot.
     */
    protected void startNormalOutAnim() {
        for (int i = 0; i < this.mCellLayout.getChildCount(); i++) {
            setEditModeForItem(this.mCellLayout.getChildAt(i), false);
        }
        // The loop walks a copy, so it stays valid even if cancelling leads back into
        // cancelAnimation, which clears the list.
        Iterator<SpringAnimator> it = new ArrayList<>(this.mSpringAnimatorList).iterator();
        while (it.hasNext()) {
            it.next().cancel();
        }
        // The pivot is set before the animator starts, so the first frame already scales about the
        // edit pivot unless updateNormalOutAnim moves it to the centre.
        this.mCellLayout.setPivotX(((CellScreen) this.mCellLayout.getParent()).getEditModePivotX());
        this.mCellLayout.setPivotY(((CellScreen) this.mCellLayout.getParent()).getEditModePivotY());
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(250L);
        animator.setInterpolator(Ease.Cubic.easeOut);
        animator.addUpdateListener(this::updateNormalOutAnim);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationStart(Animator animation) {
                ((CellScreen) NormalEditEnterAnim.this.mCellLayout.getParent()).onNormalEditAnimationStart();
            }

            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationEnd(Animator animation) {
                ((CellScreen) NormalEditEnterAnim.this.mCellLayout.getParent()).onNormalEditAnimationExitEnd();
            }

            // A cancelled exit reports the same exit-end event to the screen as a completed one.
            @Override // android.animation.AnimatorListenerAdapter
            public void onAnimationCancel(Animator animation) {
                ((CellScreen) NormalEditEnterAnim.this.mCellLayout.getParent()).onNormalEditAnimationExitEnd();
            }
        });
        animator.start();
    }

    /**
     * Both ratios read the same value r, so the scale goes from r at 0 to 1 at 1; r = 0.8 at value
     * 0.5 gives 0.8 + 0.2 * 0.5 = 0.9.
     */
    public void updateNormalOutAnim(ValueAnimator animation) {
        float valueFloat = ((Float) animation.getAnimatedValue()).floatValue();
        float normalFLoat = Workspace.getScreenScaleRatio();
        float targetZoomRatio = Workspace.getScreenScaleRatio();
        // prepareAnimParam sets the flag to false, so the pivot is moved to the centre only when
        // the flag has been set to true elsewhere.
        if (this.mIsScalePivotInCenter) {
            this.mCellLayout.setPivotX(((float) this.mCellLayout.getMeasuredWidth()) / 2.0f);
            this.mCellLayout.setPivotY(((float) this.mCellLayout.getMeasuredHeight()) / 2.0f);
        }
        scaleTargetView(normalFLoat + ((1.0f - targetZoomRatio) * valueFloat));
    }

    public void startOutAnim() {
        startNormalOutAnim();
        updateBlur(false);
    }

    /**
     * Called once per finished spring; the last one scales the layout itself, clears all child
     * transforms and tells the parent screen that entry has ended.
     */
    public void onEnterAnimationEnd() {
        this.mAnimatorNum--;
        if (this.mAnimatorNum == 0) {
            this.mCellLayout.scaleCellLayout();
            resetAllViews();
            ((CellScreen) this.mCellLayout.getParent()).onNormalEditAnimationEnterEnd();
        }
    }
}
