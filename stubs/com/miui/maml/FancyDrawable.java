// Stands in for the MAML engine's animated icon drawable (com.miui.maml.FancyDrawable): a theme root with quiet and
// start frames; this plain renderer draws the quiet frame.
package com.miui.maml;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class FancyDrawable extends Drawable {
    private final ScreenElementRoot mRoot;
    private final Drawable mQuietDrawable;
    private final Drawable mStartDrawable;
    private boolean mPaused;
    private float mBackRatio;

    public FancyDrawable(ScreenElementRoot root, Drawable quietDrawable, Drawable startDrawable) {
        mRoot = root;
        mQuietDrawable = quietDrawable;
        mStartDrawable = startDrawable;
    }

    public ScreenElementRoot getRoot() {
        return mRoot;
    }

    public Drawable getQuietDrawable() {
        return mQuietDrawable;
    }

    public Drawable getStartDrawable() {
        return mStartDrawable;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onResume() {
        mPaused = false;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mQuietDrawable != null) {
            mQuietDrawable.setBounds(getBounds());
            mQuietDrawable.draw(canvas);
        }
    }

    /**
     * This stub drops alpha and, below, color filters; neither reaches the quiet drawable.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setBackRatio(float ratio) {
        mBackRatio = ratio;
        invalidateSelf();
    }
}
