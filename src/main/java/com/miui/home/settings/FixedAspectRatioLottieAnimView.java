/*
 * A Lottie animation view whose height follows its measured width by a fixed ratio; a ratio of
 * zero or less leaves normal measurement untouched.
 */
package com.miui.home.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class FixedAspectRatioLottieAnimView extends LottieAnimationView {
    /**
     * The ratio is height divided by width; it stays 0 until set, which disables the override.
     */
    private float mAspectRatio;

    public FixedAspectRatioLottieAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.mAspectRatio != aspectRatio) {
            this.mAspectRatio = aspectRatio;
            // Layout is requested only when the ratio actually changes, to avoid needless passes.
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.mAspectRatio > 0.0f) {
            int width = getMeasuredWidth();
            // The height is truncated toward zero: a width of 301 with ratio 0.5 gives 150.5,
            // which becomes 150.
            setMeasuredDimension(width, (int) (width * this.mAspectRatio));
        }
    }
}
