/*
 * Draws a caret (an upward chevron) as a rounded white stroke sized from screen density. The path
 * is rebuilt from the current bounds on every draw, so the drawable scales to whatever bounds it
 * is given. Colour, alpha and colour-filter setters each go to the shared paint and then
 * invalidate so the next draw uses them.
 */
package com.miui.home.launcher.pageindicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CaretDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mSize;

    public CaretDrawable(Context context) {
        // Intrinsic size is 24dp in pixels, truncated; at density 2.75 that is 66.
        this.mSize = (int) (context.getResources().getDisplayMetrics().density * 24);
        this.mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is a tenth of the intrinsic size (6.6px for 66), even when the bounds are
        // larger or smaller.
        this.mPaint.setStrokeWidth(this.mSize / 10f);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setColor(0xFFFFFFFF);
    }

    @Override
    public int getIntrinsicWidth() {
        return this.mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.mSize;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        mPath.reset();
        // Left point at a quarter of the width and 60% of the height, apex at the centre and 40%
        // height, right point mirrored; with bounds 0..66 that is (16.5, 39.6) to (33, 26.4) to
        // (49.5, 39.6), so the apex sits higher and the caret points up.
        mPath.moveTo(b.left + b.width() / 4f, b.top + b.height() * 0.6f);
        mPath.lineTo(b.centerX(), b.top + b.height() * 0.4f);
        mPath.lineTo(b.right - b.width() / 4f, b.top + b.height() * 0.6f);
        canvas.drawPath(mPath, mPaint);
    }

    public void setPaintColor(int color) {
        this.mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only a thin stroke covers the bounds, so the rest stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
