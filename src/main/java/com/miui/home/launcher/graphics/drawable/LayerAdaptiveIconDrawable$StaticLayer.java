/*
 * A layer that can draw through a shader instead of its drawable: when getShader returns one, a
 * rectangle over the drawable bounds is filled with it. Alpha and color filter go to both the
 * paint and the drawable, so either path looks the same.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

abstract class LayerAdaptiveIconDrawable$StaticLayer extends LayerAdaptiveIconDrawable$Layer {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    LayerAdaptiveIconDrawable$StaticLayer(LayerAdaptiveIconDrawable parent, Drawable drawable, int index, Object unused) {
        super(parent, drawable, index, unused);
    }

    abstract Shader getShader();

    @Override
    void drawContent(Canvas canvas) {
        Shader shader = getShader();
        // Without a shader, the wrapped drawable is drawn as in the base layer.
        if (shader == null) {
            super.drawContent(canvas);
            return;
        }
        this.mPaint.setShader(shader);
        canvas.drawRect(getDrawableBounds(), this.mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        this.mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        this.mPaint.setColorFilter(colorFilter);
    }
}
