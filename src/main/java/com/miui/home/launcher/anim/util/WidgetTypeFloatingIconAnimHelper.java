/*
 * Prepares and draws the foreground of a widget-style floating icon. setUpForegroundDrawPaint
 * turns a bitmap foreground into a shader paint fitted to the drawable's bounds, drawForeground
 * fills a clip path with that paint, and clearWidgetTypeIconCache drops it. The static helper
 * fills fully transparent pixels of a bitmap region with a colour.
 */
package com.miui.home.launcher.anim.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class WidgetTypeFloatingIconAnimHelper {
    // paints the fully transparent pixels of [left, right) x [top, bottom) with color
    public static void fillUpBitmapCornerAlphaPixel(Bitmap bitmap, int color, int left, int right, int top, int bottom) {
        // The region is clamped to the bitmap: left -5 starts at 0, and right 200 on a 100-wide
        // bitmap stops at 99. setPixel needs a mutable bitmap.
        int maxX = Math.min(right, bitmap.getWidth());
        int maxY = Math.min(bottom, bitmap.getHeight());
        for (int x = Math.max(left, 0); x < maxX; x++) {
            for (int y = Math.max(top, 0); y < maxY; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                    bitmap.setPixel(x, y, color);
                }
            }
        }
    }

    private android.graphics.Paint mForegroundPaint;
    private Bitmap mForegroundBitmap;

    public void setUpForegroundDrawPaint(android.graphics.drawable.Drawable foreground) {
        // Reset first, so that a non-bitmap foreground makes drawForeground return false.
        this.mForegroundPaint = null;
        if (foreground instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) foreground).getBitmap() != null) {
            android.graphics.BitmapShader shader = new android.graphics.BitmapShader(((android.graphics.drawable.BitmapDrawable) foreground).getBitmap(), android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            android.graphics.Rect bounds = foreground.getBounds();
            Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) foreground).getBitmap();
            this.mForegroundBitmap = bitmap;
            // FILL stretches each axis on its own, so a 100x100 bitmap on 200x150 bounds is scaled
            // by 2 and 1.5.
            matrix.setRectToRect(new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new android.graphics.RectF(bounds), android.graphics.Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            this.mForegroundPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            this.mForegroundPaint.setShader(shader);
        }
    }

    public boolean drawForeground(android.graphics.Canvas canvas, android.graphics.Path clipPath) {
        if (this.mForegroundPaint == null || clipPath == null) {
            return false;
        }
        canvas.drawPath(clipPath, this.mForegroundPaint);
        return true;
    }

    public void clearWidgetTypeIconCache(boolean recycle) {
        // Recycling frees the bitmap that the foreground drawable itself still holds, so pass true
        // only once that drawable is no longer drawn.
        if (recycle && this.mForegroundBitmap != null) {
            this.mForegroundBitmap.recycle();
        }
        this.mForegroundBitmap = null;
        this.mForegroundPaint = null;
    }
}
