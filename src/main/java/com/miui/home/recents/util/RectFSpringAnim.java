/*
 * Animates a rectangle, a corner radius and an alpha from start values to target values with six
 * springs in one MultiSpringDynamicAnimation: one spring for each edge, plus radius and alpha.
 * start resets the current values and posts the spring start to the main-thread handler. On each
 * frame, onAnimationUpdate copies the spring values back and reports them to OnUpdateListeners
 * together with a geometric progress. Retargeting and cancel go through the same handler.
 * onAnimationEnd snaps to the targets when allowed and notifies both kinds of listener; mRunning
 * keeps that report to once per start.
 */
package com.miui.home.recents.util;

import android.animation.Animator;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.recents.anim.MultiSpringDynamicAnimation;
import com.miui.home.recents.anim.SpringBundle;

import java.util.ArrayList;

public class RectFSpringAnim implements MultiSpringDynamicAnimation.OnAnimationUpdateListener, MultiSpringDynamicAnimation.OnAnimationEndListener {
    /**
     * runOnAnimThread sends spring start, retargeting and cancel work through this main-looper
     * handler.
     */
    private static final Handler sAnimHandler = new Handler(Looper.getMainLooper());
    private final MultiSpringDynamicAnimation mAnim = new MultiSpringDynamicAnimation();
    private final SpringBundle mLeft = new SpringBundle("left", new SpringForce());
    private final SpringBundle mTop = new SpringBundle("top", new SpringForce());
    private final SpringBundle mRight = new SpringBundle("right", new SpringForce());
    private final SpringBundle mBottom = new SpringBundle("bottom", new SpringForce());
    private final SpringBundle mRadius = new SpringBundle("radius", new SpringForce());
    private final SpringBundle mAlpha = new SpringBundle("alpha", new SpringForce());
    private final RectF mStartRect;
    /**
     * Both rects are private copies, so later changes to the caller's rects do not move the
     * animation; the getters return these live objects.
     */
    private final RectF mTargetRect;
    private final RectF mCurrentRect = new RectF();
    private float mStartRadius;
    private float mEndRadius;
    private float mStartAlpha;
    private float mEndAlpha;
    private float mCurrentRadius;
    private float mCurrentAlpha;
    private boolean mIsOpenAnim;
    private boolean mIsFromRecent;
    private boolean mIsConnectRemote;
    /**
     * When true, a normal end snaps the current values to the targets and sends one final update.
     */
    private boolean mMoveToTargetRectWhenAnimEnd = true;
    /**
     * Set by cancel and cancelDirectly and cleared by start; onAnimationEnd treats the end as a
     * cancel while this is set, even if the springs settled normally.
     */
    private boolean mRequestCancel;
    private boolean mRunning;
    private final ArrayList<OnUpdateListener> mOnUpdateListeners = new ArrayList<>();
    private final ArrayList<Animator.AnimatorListener> mAnimatorListeners = new ArrayList<>();
    private final ArrayList<RectFSpringAnimListener> mListeners = new ArrayList<>();

    /**
     * Spring tuning for each transition direction; setAnimParamByType gives the same stiffness and
     * damping to all six springs.
     */
    public enum AnimType {
        OPEN_FROM_HOME(220.0f, 0.95f),
        CLOSE_TO_HOME(260.0f, 0.9f),
        OPEN_FROM_RECENTS(300.0f, 0.95f),
        CLOSE_TO_RECENTS(300.0f, 0.9f);

        final float mStiffness;
        final float mDampingRatio;

        AnimType(float stiffness, float dampingRatio) {
            this.mStiffness = stiffness;
            this.mDampingRatio = dampingRatio;
        }
    }

    public interface OnUpdateListener {
        void onUpdate(RectF currentRect, float progress, float radius, float alpha);
    }

    public interface RectFSpringAnimListener {
        default void onAnimationStart(RectFSpringAnim anim) {
        }

        void onAnimationCancel(RectFSpringAnim anim);

        void onAnimationEnd(RectFSpringAnim anim);
    }

    /**
     * Copies both rects, starts the current values at the start values and gives the springs
     * OPEN_FROM_HOME tuning; nothing moves until start is called.
     */
    public RectFSpringAnim(RectF startRect, RectF targetRect, float startRadius, float endRadius, float startAlpha, float endAlpha) {
        this.mStartRect = new RectF(startRect);
        this.mTargetRect = new RectF(targetRect);
        this.mCurrentRect.set(startRect);
        this.mStartRadius = startRadius;
        this.mEndRadius = endRadius;
        this.mStartAlpha = startAlpha;
        this.mEndAlpha = endAlpha;
        this.mCurrentRadius = startRadius;
        this.mCurrentAlpha = startAlpha;
        this.mLeft.setMinimumVisibleChange(1.0f);
        this.mTop.setMinimumVisibleChange(1.0f);
        this.mRight.setMinimumVisibleChange(1.0f);
        this.mBottom.setMinimumVisibleChange(1.0f);
        this.mRadius.setMinimumVisibleChange(1.0f);
        // The alpha spring settles at changes of 1/256, a much finer step than the 1.0 used by the
        // five pixel-valued springs.
        this.mAlpha.setMinimumVisibleChange(0.00390625f);
        this.mAnim.addSpringBundle(this.mLeft);
        this.mAnim.addSpringBundle(this.mTop);
        this.mAnim.addSpringBundle(this.mRight);
        this.mAnim.addSpringBundle(this.mBottom);
        this.mAnim.addSpringBundle(this.mRadius);
        this.mAnim.addSpringBundle(this.mAlpha);
        this.mAnim.addUpdateListener(this);
        this.mAnim.addEndListener(this);
        setAnimParamByType(AnimType.OPEN_FROM_HOME);
    }

    /**
     * Progress is measured by width when the width changes by at least one unit: start 100, target
     * 300 and current 150 give 0.25. Otherwise it is one minus the remaining centre distance to
     * the target divided by the start-to-target centre distance. A centre move under one unit
     * counts as complete, and the result is clamped to 0..1.
     */
    public static float getRealProgress(RectF currentRect, RectF targetRect, RectF startRect, int type) {
        float total = targetRect.width() - startRect.width();
        float progress;
        if (Math.abs(total) >= 1.0f) {
            progress = (currentRect.width() - startRect.width()) / total;
        } else {
            float distance = (float) Math.hypot(targetRect.centerX() - startRect.centerX(), targetRect.centerY() - startRect.centerY());
            progress = distance < 1.0f ? 1.0f : 1.0f - (((float) Math.hypot(targetRect.centerX() - currentRect.centerX(), targetRect.centerY() - currentRect.centerY())) / distance);
        }
        return Math.max(0.0f, Math.min(1.0f, progress));
    }

    public void setAnimParamByType(AnimType type) {
        for (SpringBundle bundle : new SpringBundle[]{this.mLeft, this.mTop, this.mRight, this.mBottom, this.mRadius, this.mAlpha}) {
            bundle.getSpringForce().setStiffness(type.mStiffness).setDampingRatio(type.mDampingRatio);
        }
    }

    public void addOnUpdateListener(OnUpdateListener listener) {
        this.mOnUpdateListeners.add(listener);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        this.mAnimatorListeners.add(listener);
    }

    /**
     * Listeners of this kind receive this instance and get either onAnimationCancel or
     * onAnimationEnd, never both.
     */
    public void addAnimatorListener(RectFSpringAnimListener listener) {
        this.mListeners.add(listener);
    }

    public void removeAnimatorListener(Animator.AnimatorListener listener) {
        this.mAnimatorListeners.remove(listener);
    }

    public void removeAnimatorListener(RectFSpringAnimListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Also moves the current rect back to the new start; start reads mStartRect when it sets up
     * the edge springs.
     */
    public void setStartRect(RectF startRect) {
        this.mStartRect.set(startRect);
        this.mCurrentRect.set(startRect);
    }

    public RectF getStartRect() {
        return this.mStartRect;
    }

    public RectF getTargetRect() {
        return this.mTargetRect;
    }

    public void setStartRadius(float startRadius) {
        this.mStartRadius = startRadius;
        this.mCurrentRadius = startRadius;
    }

    public RectF getCurrentRectF() {
        return this.mCurrentRect;
    }

    public float getCurrentRadius() {
        return this.mCurrentRadius;
    }

    public float getCurrentAlpha() {
        return this.mCurrentAlpha;
    }

    public void setMoveToTargetRectWhenAnimEnd(boolean moveToTargetRectWhenAnimEnd) {
        this.mMoveToTargetRectWhenAnimEnd = moveToTargetRectWhenAnimEnd;
    }

    public void setIsOpenAnim(boolean isOpenAnim) {
        this.mIsOpenAnim = isOpenAnim;
    }

    public boolean isOpenAnim() {
        return this.mIsOpenAnim;
    }

    public void setIsFromRecent(boolean isFromRecent) {
        this.mIsFromRecent = isFromRecent;
    }

    public boolean isFromRecent() {
        return this.mIsFromRecent;
    }

    public void setConnectRemote(boolean connectRemote) {
        this.mIsConnectRemote = connectRemote;
    }

    public boolean isConnectRemote() {
        return this.mIsConnectRemote;
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    /**
     * Reads the same flag as isRunning, which is true from start until onAnimationEnd runs.
     */
    public boolean isStart() {
        return this.mRunning;
    }

    public boolean isRequestCancel() {
        return this.mRequestCancel;
    }

    /**
     * Current values are reset and every spring is set up before any listener hears of the start.
     * The MultiSpringDynamicAnimation itself starts through runOnAnimThread, so a call from
     * another thread notifies listeners before the first frame. AnimatorListeners get null because
     * no Animator exists.
     */
    public void start() {
        this.mRunning = true;
        this.mRequestCancel = false;
        this.mCurrentRect.set(this.mStartRect);
        this.mCurrentRadius = this.mStartRadius;
        this.mCurrentAlpha = this.mStartAlpha;
        startBundle(this.mLeft, this.mStartRect.left, this.mTargetRect.left);
        startBundle(this.mTop, this.mStartRect.top, this.mTargetRect.top);
        startBundle(this.mRight, this.mStartRect.right, this.mTargetRect.right);
        startBundle(this.mBottom, this.mStartRect.bottom, this.mTargetRect.bottom);
        startBundle(this.mRadius, this.mStartRadius, this.mEndRadius);
        startBundle(this.mAlpha, this.mStartAlpha, this.mEndAlpha);
        // Copies of the lists are iterated, so a callback may add or remove listeners.
        for (Animator.AnimatorListener listener : new ArrayList<>(this.mAnimatorListeners)) {
            listener.onAnimationStart(null);
        }
        for (RectFSpringAnimListener listener : new ArrayList<>(this.mListeners)) {
            listener.onAnimationStart(this);
        }
        runOnAnimThread(new _$$Lambda$RectFSpringAnim$Avx_4DcJK_CcBzc1n_Momz6JMPo(this.mAnim));
    }

    private static void startBundle(SpringBundle bundle, float startValue, float finalPosition) {
        bundle.init();
        // Each spring starts at rest from startValue and heads for finalPosition.
        bundle.setStartValue(startValue).setStartVelocity(0.0f);
        bundle.getSpringForce().setFinalPosition(finalPosition);
    }

    public static void _lambda$Avx_4DcJK_CcBzc1n_Momz6JMPo(MultiSpringDynamicAnimation animation) {
        animation.start();
    }

    /**
     * Does nothing unless running. Otherwise it sets the request flag at once and runs the rest
     * through runOnAnimThread; the flag makes the eventual end be reported as a cancel.
     */
    public void cancel() {
        if (this.mRunning) {
            this.mRequestCancel = true;
            runOnAnimThread(new _$$Lambda$iEzCU77Nm4Mme3cfZb4_7S16aIc(this));
        }
    }

    /**
     * Works on the calling thread. If the springs are moving it asks them to end, and
     * onAnimationEnd later comes from the animation. If start was called but the springs have not
     * begun, for example because the start is still queued on the handler, it ends at once as a
     * cancel.
     */
    public void cancelDirectly() {
        this.mRequestCancel = true;
        if (this.mAnim.isRunning()) {
            this.mAnim.setEndRequested(true);
        } else if (this.mRunning) {
            onAnimationEnd(this.mAnim, true);
        }
    }

    /**
     * Retargets mTargetRect and the four edge springs on the main thread, so the progress
     * calculation and the end snap both use the new rect.
     */
    public void updateEndRectF(RectF endRect) {
        runOnAnimThread(new _$$Lambda$RectFSpringAnim$TsMVj98_ZViraUN9snuWHG3K8Ig(this, endRect));
    }

    public void _lambda$updateEndRectF$2$RectFSpringAnim(RectF endRect) {
        this.mTargetRect.set(endRect);
        this.mLeft.getSpringForce().setFinalPosition(endRect.left);
        this.mTop.getSpringForce().setFinalPosition(endRect.top);
        this.mRight.getSpringForce().setFinalPosition(endRect.right);
        this.mBottom.getSpringForce().setFinalPosition(endRect.bottom);
    }

    /**
     * Besides the edges, this changes the spring tuning, the end radius and both alpha values; the
     * start rect and start radius stay, so progress is still measured from the original start.
     */
    public void updateAllAnimValues(RectF endRect, float endRadius, float startAlpha, float endAlpha, AnimType type) {
        runOnAnimThread(new _$$Lambda$RectFSpringAnim$2vlslA0pjlsYbtCu0J4uSJBKu20(this, endRect, endRadius, startAlpha, endAlpha, type));
    }

    public void _lambda$updateAllAnimValues$3$RectFSpringAnim(RectF endRect, float endRadius, float startAlpha, float endAlpha, AnimType type) {
        setAnimParamByType(type);
        _lambda$updateEndRectF$2$RectFSpringAnim(endRect);
        this.mEndRadius = endRadius;
        this.mRadius.getSpringForce().setFinalPosition(endRadius);
        this.mStartAlpha = startAlpha;
        this.mEndAlpha = endAlpha;
        this.mAlpha.setStartValue(startAlpha);
        this.mAlpha.getSpringForce().setFinalPosition(endAlpha);
    }

    /**
     * Runs inline when already on the main looper, so main-thread callers see the effect before
     * returning; other threads only queue the work.
     */
    private static void runOnAnimThread(Runnable runnable) {
        if (Looper.myLooper() == sAnimHandler.getLooper()) {
            runnable.run();
        } else {
            sAnimHandler.post(runnable);
        }
    }

    @Override
    public void onAnimationUpdate(MultiSpringDynamicAnimation animation) {
        // The current values are read from the springs on every frame rather than interpolated
        // here.
        this.mCurrentRect.set(this.mLeft.getValue(), this.mTop.getValue(), this.mRight.getValue(), this.mBottom.getValue());
        this.mCurrentRadius = this.mRadius.getValue();
        this.mCurrentAlpha = this.mAlpha.getValue();
        dispatchUpdate();
    }

    private void dispatchUpdate() {
        // Progress is recomputed from geometry on each frame, not from elapsed time.
        float progress = getRealProgress(this.mCurrentRect, this.mTargetRect, this.mStartRect, 0);
        for (OnUpdateListener listener : new ArrayList<>(this.mOnUpdateListeners)) {
            listener.onUpdate(this.mCurrentRect, progress, this.mCurrentRadius, this.mCurrentAlpha);
        }
    }

    @Override
    public void onAnimationEnd(MultiSpringDynamicAnimation animation, boolean canceled) {
        // Keeps the end report to once per start even if both cancelDirectly and the animation's
        // own end listener reach this point.
        if (!this.mRunning) {
            return;
        }
        this.mRunning = false;
        // A cancel requested earlier wins even when the springs settled normally.
        boolean isCancel = canceled || this.mRequestCancel;
        if (!isCancel && this.mMoveToTargetRectWhenAnimEnd) {
            this.mCurrentRect.set(this.mTargetRect);
            this.mCurrentRadius = this.mEndRadius;
            this.mCurrentAlpha = this.mEndAlpha;
            dispatchUpdate();
        }
        // AnimatorListeners get onAnimationCancel and then onAnimationEnd, which follows
        // Animator's usual order on cancel.
        for (Animator.AnimatorListener listener : new ArrayList<>(this.mAnimatorListeners)) {
            if (isCancel) {
                listener.onAnimationCancel(null);
            }
            listener.onAnimationEnd(null);
        }
        for (RectFSpringAnimListener listener : new ArrayList<>(this.mListeners)) {
            if (isCancel) {
                listener.onAnimationCancel(this);
            } else {
                listener.onAnimationEnd(this);
            }
        }
    }
}
