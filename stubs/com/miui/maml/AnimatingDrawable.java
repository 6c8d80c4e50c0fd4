// Stands in for the MAML engine's icon drawable that turns into a FancyDrawable (com.miui.maml.AnimatingDrawable);
// this plain renderer draws the start frame.
package com.miui.maml;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class AnimatingDrawable extends Drawable {
    private FancyDrawable mFancyDrawable;
    private final Drawable mStartDrawable;

    public AnimatingDrawable(FancyDrawable fancyDrawable, Drawable startDrawable) {
        mFancyDrawable = fancyDrawable;
        mStartDrawable = startDrawable;
    }

    public FancyDrawable getFancyDrawable() {
        return mFancyDrawable;
    }

    public Drawable getStartDrawable() {
        return mStartDrawable;
    }

    public void sendCommand(String command) {
        if (mFancyDrawable != null && mFancyDrawable.getRoot() != null) {
            mFancyDrawable.getRoot().onCommand(command);
        }
    }

    public void clear() {
        mFancyDrawable = null;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mStartDrawable != null) {
            mStartDrawable.setBounds(getBounds());
            mStartDrawable.draw(canvas);
        }
    }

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

    public Drawable getQuietDrawable() {
        return mFancyDrawable != null ? mFancyDrawable.getQuietDrawable() : mStartDrawable;
    }

    public int getAnimIndex() {
        return 1;
    }

    public boolean isOnlyQuietWork() {
        return mFancyDrawable == null;
    }

    public boolean isOnlyFancyWork() {
        return mFancyDrawable != null && mStartDrawable == null;
    }
}
