/*
 * Draws a rounded-rect thumbnail background whose strength follows the background type.
 * updateBackground maps the type to a target alpha and either sets it at once or animates to it
 * over 200 ms. Each change stores mBgAlpha and invalidates the view, and drawBackground scales the
 * paint's alpha by it. mBgAlpha starts at 0, so nothing is drawn before the first update.
 */
package com.miui.home.launcher.anim;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.WallpaperUtils;

public class NormalThumbnailBgAnim extends ThumbnailBackgroundAnimController {
    private ValueAnimator mAnimator;
    protected float mBgAlpha;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private float mStartAlpha;
    private float mTargetAlpha;

    public NormalThumbnailBgAnim(View view) {
        super(view);
        this.mRadius = view.getResources().getDimension(R.dimen.default_screen_thumbnail_bg_radius);
        updateColor();
        initAnimation();
    }

    private void initAnimation() {
        this.mAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.mAnimator.setDuration(200L);
        this.mAnimator.addUpdateListener(new NormalThumbnailBgAnimUpdateListener(this));
    }

    public void _lambda$initAnimation$0$NormalThumbnailBgAnim(ValueAnimator valueAnimator) {
        // Linear blend from the start alpha to the target: start 0.5, target 1 and fraction 0.4
        // give 0.7.
        setBgAlpha(this.mStartAlpha + ((this.mTargetAlpha - this.mStartAlpha) * valueAnimator.getAnimatedFraction()));
    }

    protected float getTargetAlpha(BackgroundType backgroundType) {
        switch (backgroundType) {
            case DEFAULT:
            case DRAGGING_IN:
                return 1.0f;
            case DRAGGING:
                return 0.5f;
            // Every other type, FOLD_AFFILIATED included, hides the background.
            default:
                return 0.0f;
        }
    }

    protected void setBgAlpha(float alpha) {
        this.mBgAlpha = alpha;
        this.mTargetView.invalidate();
    }

    @Override
    public void drawBackground(Canvas canvas) {
        if (this.mBgAlpha > 0.0f) {
            // The base alpha comes from the colour set in updateColor: 200 at mBgAlpha 0.5 draws
            // at 100. Restoring it afterwards keeps successive frames from compounding.
            int alpha = this.mPaint.getAlpha();
            this.mPaint.setAlpha((int) (alpha * this.mBgAlpha));
            canvas.drawRoundRect(0.0f, 0.0f, this.mTargetView.getWidth(), this.mTargetView.getHeight(), this.mRadius, this.mRadius, this.mPaint);
            this.mPaint.setAlpha(alpha);
        }
    }

    @Override
    public void updateBackground(BackgroundType backgroundType, boolean isAnim) {
        // Cancelled first, so a running animation cannot overwrite the new target or start value.
        this.mAnimator.cancel();
        this.mTargetAlpha = getTargetAlpha(backgroundType);
        if (!isAnim) {
            setBgAlpha(this.mTargetAlpha);
            return;
        }
        // Starting from the current alpha lets an interrupted fade carry on without a jump.
        this.mStartAlpha = this.mBgAlpha;
        this.mAnimator.start();
    }

    @Override
    public void updateColor() {
        this.mPaint.setColor(this.mTargetView.getResources().getColor(WallpaperUtils.hasAppliedLightWallpaper() ? R.color.default_screen_preview_select_background_light : R.color.default_screen_preview_select_background));
    }
}
