/*
 * A foreground layer that shows a still bitmap through a shader until a back animation event
 * arrives. From then on the live drawable is drawn and told the event. resetBackAnim switches back
 * to the bitmap on the main thread and clears the layer's shift.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.miui.launcher.utils.MamlUtils;

public class LayerAdaptiveIconDrawable$AnimatingLayer extends LayerAdaptiveIconDrawable$StaticLayer {
    private boolean mBackAnimRunning;
    private final Bitmap mQuietBitmap;
    private final BitmapShader mQuietShader;

    LayerAdaptiveIconDrawable$AnimatingLayer(LayerAdaptiveIconDrawable parent, Drawable drawable, Bitmap quietBitmap, int index, Object unused) {
        super(parent, drawable, index, unused);
        this.mQuietBitmap = quietBitmap;
        this.mQuietShader = new BitmapShader(quietBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    Shader getShader() {
        return this.mBackAnimRunning ? null : this.mQuietShader;
    }

    @Override
    boolean isAnimating() {
        return this.mBackAnimRunning;
    }

    @Override
    void onBoundsChange(Rect rect, float scaleX, float scaleY) {
        super.onBoundsChange(rect, scaleX, scaleY);
        Matrix matrix = new Matrix();
        // Stretches the bitmap to the layer's drawable bounds, then moves it to their left and
        // top, so the still image covers the same area the drawable would. A 100-pixel bitmap over
        // 150-pixel bounds is scaled by 1.5.
        matrix.preScale((float) getDrawableBounds().width() / this.mQuietBitmap.getWidth(), (float) getDrawableBounds().height() / this.mQuietBitmap.getHeight());
        matrix.postTranslate(getDrawableBounds().left, getDrawableBounds().top);
        this.mQuietShader.setLocalMatrix(matrix);
    }

    @Override
    void updateBackAnim(String event, float ratio) {
        // The ratio is not used here; only the event reaches the drawable.
        this.mBackAnimRunning = true;
        MamlUtils.notifyBackHome(getDrawable(), event);
        invalidate();
    }

    public void resetBackAnim() {
        // Posted so the flag and translations change on the main thread, in order with drawing.
        new Handler(Looper.getMainLooper()).post(new AnimatingLayerResetBackAnimRunnable(this));
    }

    void lambdaResetBackAnim() {
        this.mBackAnimRunning = false;
        setTranslationX(0.0f);
        setTranslationY(0.0f);
    }
}
