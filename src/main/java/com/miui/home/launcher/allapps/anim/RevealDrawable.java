/*
 * Paints one frame of a growing, fading circle on each draw call, timed by the animation clock
 * rather than by frame count. The caller keeps calling draw while isAnimating is true. Each call
 * adds the time elapsed since the previous frame, interpolates the radius from the begin value to
 * the end value, and fades the alpha toward zero. It also reports begin, progress, end or cancel
 * to an optional RevealProgressListener. Despite its name, it is not an Android Drawable and only
 * paints onto the canvas it is given.
 */
package com.miui.home.launcher.allapps.anim;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.miui.home.launcher.graphics.IconPalette;

public class RevealDrawable {
    private final int mBeginRadius;
    private int mColor;
    /**
     * Length of the reveal in milliseconds, 200 unless setDuring changes it; draw reads it anew on
     * every frame.
     */
    private int mDuring = 200;
    private final int mEndRadius;
    private Interpolator mInterpolator;
    private boolean mIsAnimationRunning;
    private long mLastAnimFrameTime;
    private Paint mPaint;
    private RevealProgressListener mProgressListener;
    /**
     * Milliseconds accumulated so far; the value 0 marks the first frame, which fires
     * onRevealBegin.
     */
    private int mTotalFrameTime;
    private float x;
    private float y;

    public interface RevealProgressListener {
        void onProgress(float progress);

        void onRevealBegin();

        void onRevealCancel();

        void onRevealEnd();
    }

    public RevealDrawable(float x, float y, int beginR, int endR, int color) {
        this.x = x;
        this.y = y;
        this.mEndRadius = endR;
        this.mBeginRadius = beginR;
        this.mIsAnimationRunning = true;
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        // The base color is passed through IconPalette.setColorAlpha with 0.2. Each frame passes
        // it through again with the remaining fraction, so the circle fades as progress rises.
        this.mColor = IconPalette.setColorAlpha(color, 0.2f);
        this.mTotalFrameTime = 0;
        // The clock starts at construction, so time that passes before the first draw counts
        // toward the first frame.
        this.mLastAnimFrameTime = AnimationUtils.currentAnimationTimeMillis();
    }

    public void draw(Canvas canvas) {
        if (this.mIsAnimationRunning) {
            int totalFrameTime = this.mTotalFrameTime;
            int during = this.mDuring;
            if (totalFrameTime < during) {
                if (totalFrameTime == 0 && this.mProgressListener != null) {
                    this.mProgressListener.onRevealBegin();
                }
                // The long difference is narrowed to int by the compound assignment.
                this.mTotalFrameTime += AnimationUtils.currentAnimationTimeMillis() - this.mLastAnimFrameTime;
                // Example with the default 200 ms: after 50 ms, fraction is 0.25. With no
                // interpolator, progress is 0.25, and a radius running from 10 to 110 is drawn at
                // 0.25*110 + 0.75*10 = 35.
                float fraction = (this.mTotalFrameTime * 1.0f) / during;
                float progress = this.mInterpolator != null ? this.mInterpolator.getInterpolation(fraction) : fraction;
                float remaining = 1.0f - progress;
                this.mPaint.setColor(IconPalette.setColorAlpha(this.mColor, remaining));
                canvas.drawCircle(this.x, this.y, (int) ((this.mEndRadius * progress) + (this.mBeginRadius * remaining)), this.mPaint);
                if (this.mProgressListener != null) {
                    this.mProgressListener.onProgress(progress);
                }
                this.mLastAnimFrameTime = AnimationUtils.currentAnimationTimeMillis();
                return;
            }
            // Reached on the first draw after the elapsed time has reached the duration. That call
            // paints nothing and fires onRevealEnd once; the cleared flag then makes later draws
            // do nothing.
            this.mIsAnimationRunning = false;
            if (this.mProgressListener != null) {
                this.mProgressListener.onRevealEnd();
            }
        }
    }

    public boolean isAnimating() {
        return this.mIsAnimationRunning;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.mInterpolator = interpolator;
    }

    public void setDuring(int during) {
        this.mDuring = during;
    }

    public void setRevealListener(RevealProgressListener listener) {
        this.mProgressListener = listener;
    }

    /**
     * Stops painting and fires onRevealCancel, even when the reveal has already ended on its own.
     */
    public void cancel() {
        this.mIsAnimationRunning = false;
        if (this.mProgressListener != null) {
            this.mProgressListener.onRevealCancel();
        }
    }
}
