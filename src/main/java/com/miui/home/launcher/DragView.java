/*
 * Floating snapshot of the dragged view that follows the finger inside the drag layer. show
 * attaches it, places it and starts the lift and fade-in. move sets its translation from the touch
 * point, the registration point and the current lift offset. remove either detaches it at once or
 * first animates it toward a target set beforehand. The outline bitmap arrives later through
 * setOutline, and whenOutlineReady lets one waiting caller learn when that happens.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.R;

public class DragView extends ImageView {
    /**
     * Point inside the view that sits under the touch position.
     */
    private final int mRegistrationX;
    private final int mRegistrationY;

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        setImageBitmap(bitmap);
        this.mRegistrationX = registrationX;
        this.mRegistrationY = registrationY;
    }

    public void show(ViewGroup dragLayer, int touchX, int touchY) {
        // Sized to the bitmap's intrinsic size, so the snapshot is drawn unscaled.
        dragLayer.addView(this, new ViewGroup.LayoutParams(getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()));
        move(touchX, touchY);
        int lift = getResources().getDimensionPixelSize(R.dimen.drag_view_lift_offset);
        this.mLiftSpring = new androidx.dynamicanimation.animation.SpringAnimation(new androidx.dynamicanimation.animation.FloatValueHolder(0.0f));
        // The spring value runs from 0 to 1, and these arguments map it to scale 1.0 to 1.1 and
        // offset (0,0) to (0,-lift).
        this.mLiftSpring.addUpdateListener(new DragViewAnimationListener(this, 1.0f, 1.1f, 0, 0, 0, -lift));
        this.mLiftSpring.animateToFinalPosition(1.0f);
        // Image alpha goes from 0x99 to 0xFF as the snapshot appears.
        android.animation.ValueAnimator fadeIn = android.animation.ValueAnimator.ofInt(0x99, 0xFF);
        DragViewIntegerConsumer alphaConsumer = new DragViewIntegerConsumer(this);
        fadeIn.addUpdateListener(animation -> alphaConsumer.accept(animation.getAnimatedValue()));
        fadeIn.start();
    }

    /**
     * The touch point is stored so the lift animation can reposition the view without a new touch.
     * Touch (300,500), registration (60,60) and lift offset (0,-20) give translation (240,420).
     */
    public void move(int touchX, int touchY) {
        this.mTouchX = touchX;
        this.mTouchY = touchY;
        setTranslationX(touchX - this.mRegistrationX + this.mLiftOffsetX);
        setTranslationY(touchY - this.mRegistrationY + this.mLiftOffsetY);
    }

    /**
     * The spring is cancelled first, so it cannot move the view during removal. When
     * animateToTarget starts an animation, detaching and the remove callback wait for its end
     * action. Otherwise both happen now, and the animation-end callback never runs.
     */
    public void remove() {
        if (this.mLiftSpring != null) this.mLiftSpring.cancel();
        if (animateToTarget()) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (this.mOnRemoveCallback != null) {
            this.mOnRemoveCallback.run();
        }
    }

    private android.view.View mContent;
    private android.view.View mAnimateTarget;
    private Runnable mOnAnimationEndCallback;
    private float mTargetScale = 1.0f;
    private int mDragVisualizeOffsetX;
    private int mDragVisualizeOffsetY;
    private boolean mFakeTargetMode;
    private boolean mFadeoutAnimationMode;
    private boolean mBigFolderAnimStyle;

    public android.view.View getContent() {
        return this.mContent;
    }

    public void setContent(android.view.View content) {
        this.mContent = content;
    }

    public void setFlagBigFolderAnimStyle(boolean bigFolderAnimStyle) {
        this.mBigFolderAnimStyle = bigFolderAnimStyle;
    }

    public void setDragVisualizeOffset(int x, int y) {
        this.mDragVisualizeOffsetX = x;
        this.mDragVisualizeOffsetY = y;
    }

    public void setTargetScale(float scale) {
        this.mTargetScale = scale;
    }

    public void setFakeTargetMode() {
        this.mFakeTargetMode = true;
    }

    public void setFadeoutAnimationMode() {
        this.mFadeoutAnimationMode = true;
    }

    public void setAnimateTarget(android.view.View target) {
        this.mAnimateTarget = target;
    }

    public void setOnAnimationEndCallback(Runnable callback) {
        this.mOnAnimationEndCallback = callback;
    }

    /**
     * Needs a target and a ViewGroup parent; otherwise it returns false and does nothing. An
     * explicit location from updateAnimateTarget wins and also applies mTargetScale. Without one,
     * and outside fake-target mode, the view moves to the target's position in the parent minus
     * the visualise offset: target (400,800), parent (0,100) and offset (10,10) give translation
     * (390,690). In fake-target mode it stays in place, and the scale ends at the target scale
     * only in big-folder style.
     */
    public boolean animateToTarget() {
        if (this.mAnimateTarget == null || !(getParent() instanceof ViewGroup)) {
            return false;
        }
        int[] target = new int[2];
        int[] parent = new int[2];
        this.mAnimateTarget.getLocationInWindow(target);
        ((ViewGroup) getParent()).getLocationInWindow(parent);
        float scale = this.mBigFolderAnimStyle ? this.mTargetScale : 1.0f;
        android.view.ViewPropertyAnimator animator = animate().scaleX(scale).scaleY(scale).setDuration(300);
        if (this.mAnimateTargetLoc != null) {
            animator.scaleX(this.mTargetScale).scaleY(this.mTargetScale).translationX(this.mAnimateTargetLoc[0]).translationY(this.mAnimateTargetLoc[1]);
        } else if (!this.mFakeTargetMode) {
            animator.translationX(target[0] - parent[0] - this.mDragVisualizeOffsetX).translationY(target[1] - parent[1] - this.mDragVisualizeOffsetY);
        }
        if (this.mFadeoutAnimationMode) {
            animator.alpha(0.0f);
        }
        // The end action detaches the view and runs both callbacks, the animation-end one first.
        animator.withEndAction(() -> {
            ((ViewGroup) getParent()).removeView(this);
            if (this.mOnAnimationEndCallback != null) {
                this.mOnAnimationEndCallback.run();
            }
            if (this.mOnRemoveCallback != null) {
                this.mOnRemoveCallback.run();
            }
        });
        return true;
    }

    private float[] mAnimateTargetLoc;
    private Runnable mOnRemoveCallback;

    public void updateAnimateTarget(float[] loc) {
        this.mAnimateTargetLoc = loc;
    }

    public void setOnRemoveCallback(Runnable callback) {
        this.mOnRemoveCallback = callback;
    }

    public float getTargetScale() {
        return this.mTargetScale;
    }

    /**
     * Targets itself so animateToTarget proceeds, fading to transparent with no movement.
     */
    public void setForceFadeOut() {
        this.mFadeoutAnimationMode = true;
        this.mFakeTargetMode = true;
        this.mAnimateTarget = this;
    }

    private androidx.dynamicanimation.animation.SpringAnimation mLiftSpring;
    private int mTouchX;
    private int mTouchY;
    private int mLiftOffsetX;
    private int mLiftOffsetY;
    private Bitmap mOutline;
    private java.util.function.Consumer<Boolean> mOutlineConsumer;

    // the lift spring: the icon grows and rises under the finger as the value goes from 0 to 1
    void doDragAnimInternal(float fromScale, float toScale, int fromOffsetX, int fromOffsetY, int toOffsetX, int toOffsetY, androidx.dynamicanimation.animation.DynamicAnimation animation, float value, float velocity) {
        // Linear interpolation: at value 0.5, scale 1.0 to 1.1 gives 1.05 and offset 0 to -40
        // gives -20.
        float scale = fromScale + ((toScale - fromScale) * value);
        setScaleX(scale);
        setScaleY(scale);
        this.mLiftOffsetX = Math.round(fromOffsetX + ((toOffsetX - fromOffsetX) * value));
        this.mLiftOffsetY = Math.round(fromOffsetY + ((toOffsetY - fromOffsetY) * value));
        // Reapplies the translation at the last touch point with the new lift offset.
        move(this.mTouchX, this.mTouchY);
    }

    void handleNewValue(Integer alpha) {
        setImageAlpha(alpha);
    }

    public Bitmap getOutline() {
        return this.mOutline;
    }

    /**
     * The waiting consumer is cleared before it is called, so it fires only once; a null outline
     * reports false.
     */
    void setOutline(Bitmap outline) {
        this.mOutline = outline;
        if (this.mOutlineConsumer != null) {
            java.util.function.Consumer<Boolean> consumer = this.mOutlineConsumer;
            this.mOutlineConsumer = null;
            consumer.accept(outline != null);
        }
    }

    // the consumer hears whether an outline can be shown, at once or when the background task ends
    public void whenOutlineReady(java.util.function.Consumer<Boolean> consumer) {
        // Only one consumer can wait: a second call before the outline arrives replaces the first.
        if (this.mOutline != null) {
            this.mOutlineConsumer = null;
            consumer.accept(true);
        } else {
            this.mOutlineConsumer = consumer;
        }
    }
}
