/*
 * One layer of a layered adaptive icon, wrapping a drawable with a position index, a shift and the
 * parent's scale. The parent passes its bounds and scale through onBoundsChange, then calls draw
 * with an optional clip path. draw wraps onDraw in a canvas save so the clip and shift stay local,
 * and drawContent is the step subclasses replace. Any change to the shift asks the parent to
 * redraw, from any thread.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

public class LayerAdaptiveIconDrawable$Layer {
    /**
     * Shared by all layers to bring redraw requests from other threads onto the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final Drawable mDrawable;
    private final Rect mDrawableBounds = new Rect();
    private final int mIndex;
    private final LayerAdaptiveIconDrawable mParent;
    private final Rect mParentBounds = new Rect();
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    private float mTranslationX;
    private float mTranslationY;

    LayerAdaptiveIconDrawable$Layer(LayerAdaptiveIconDrawable parent, Drawable drawable, int index, Object unused) {
        this.mParent = parent;
        this.mDrawable = drawable;
        this.mIndex = index;
    }

    public Drawable getDrawable() {
        return this.mDrawable;
    }

    public Drawable getCurrentShowDrawable() {
        return this.mDrawable;
    }

    public int getIndex() {
        return this.mIndex;
    }

    Rect getParentBounds() {
        return this.mParentBounds;
    }

    Rect getDrawableBounds() {
        return this.mDrawableBounds;
    }

    boolean isAnimating() {
        return false;
    }

    public void setTranslationX(float translationX) {
        this.mTranslationX = translationX;
        invalidate();
    }

    public void setTranslationY(float translationY) {
        this.mTranslationY = translationY;
        invalidate();
    }

    void onBoundsChange(Rect rect, float scaleX, float scaleY) {
        this.mParentBounds.set(rect);
        this.mScaleX = scaleX;
        this.mScaleY = scaleY;
        // The drawable reaches 0.75 of the parent's size out from its center on each side, making
        // it 1.5 times the parent: parent bounds 0,0,100,100 give -25,-25,125,125.
        int insetWidth = (int) (rect.width() * 0.75f);
        int insetHeight = (int) (rect.height() * 0.75f);
        this.mDrawableBounds.set(rect.centerX() - insetWidth, rect.centerY() - insetHeight, rect.centerX() + insetWidth, rect.centerY() + insetHeight);
        if (this.mDrawable != null) {
            this.mDrawable.setBounds(this.mDrawableBounds);
        }
    }

    void draw(Canvas canvas, Path path) {
        int count = canvas.save();
        onDraw(canvas, path);
        canvas.restoreToCount(count);
    }

    void onDraw(Canvas canvas, Path path) {
        if (path != null) {
            canvas.clipPath(path);
        }
        // The shift is kept in unscaled units and multiplied by the parent's scale, so a shift of
        // 10 at scale 2 moves 20 pixels.
        canvas.translate(this.mTranslationX * this.mScaleX, this.mTranslationY * this.mScaleY);
        drawContent(canvas);
    }

    void drawContent(Canvas canvas) {
        this.mDrawable.draw(canvas);
    }

    public void setAlpha(int alpha) {
        this.mDrawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.mDrawable.setColorFilter(colorFilter);
    }

    /**
     * Does nothing here; layers that react to the back animation override it.
     */
    void updateBackAnim(String event, float ratio) {
    }

    void invalidate() {
        // On the main thread the parent is invalidated at once; on any other thread the request is
        // posted to the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            lambdaInvalidate();
        } else {
            sMainHandler.post(new LayerInvalidateRunnable(this));
        }
    }

    void lambdaInvalidate() {
        this.mParent.invalidateSelf();
    }
}
