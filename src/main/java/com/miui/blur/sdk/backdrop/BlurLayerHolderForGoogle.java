/*
 * Paints the blend layers of a blur style into the blur area's outline. draw gives up when the
 * holder is disabled or the style or its config list is null. Otherwise it fills the outline into
 * the reused mOutline and picks a shape from its mode: a path for 2, a rounded rectangle for 1,
 * and the whole width by height area in any other case. Every BlendConfig is then drawn in list
 * order with its own color and blend mode on one shared Paint, so later layers blend over earlier
 * ones.
 */
package com.miui.blur.sdk.backdrop;

import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class BlurLayerHolderForGoogle {

    private final Paint mBlendPaint;
    private final Rect mTmpRect;
    private final Outline mOutline;
    /**
     * Starts as true only on Android S or later, through BlurManager's flag; setEnable can
     * override it either way.
     */
    private boolean mIsEnable;

    public BlurLayerHolderForGoogle() {
        mBlendPaint = new Paint();
        mTmpRect = new Rect();
        mOutline = new Outline();
        mIsEnable = BlurManager.GOOGLE_BACKGROUND_BLUR_SUPPORTED;
        mBlendPaint.setAntiAlias(true);
    }

    /**
     * Fallback when the outline is neither a path nor a rectangle: covers the area from the origin
     * to the info's width and height.
     */
    private void drawEmpty(Canvas canvas, BlurDrawInfo info) {
        for (BlurStyle.BlendConfig config : info.getBlurStyle().getConfigs()) {
            setupBlendMode(config.mColor, config.mBlendMode);
            canvas.drawRect(0, 0, info.getWidth(), info.getHeight(), mBlendPaint);
        }
    }

    private void drawPath(Canvas canvas, Path path, BlurDrawInfo info) {
        for (BlurStyle.BlendConfig config : info.getBlurStyle().getConfigs()) {
            setupBlendMode(config.mColor, config.mBlendMode);
            canvas.drawPath(path, mBlendPaint);
        }
    }

    private void drawRect(Canvas canvas, Rect rect, float cornerRadius, BlurDrawInfo info) {
        for (BlurStyle.BlendConfig config : info.getBlurStyle().getConfigs()) {
            setupBlendMode(config.mColor, config.mBlendMode);
            canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, cornerRadius, cornerRadius, mBlendPaint);
        }
    }

    /**
     * The single paint is shared by all configs and draw calls, so color and blend mode must be
     * reset before each shape is drawn.
     */
    private void setupBlendMode(int color, BlendMode blendMode) {
        mBlendPaint.setColor(color);
        mBlendPaint.setBlendMode(blendMode);
    }

    public void draw(Canvas canvas, BlurDrawInfo info, float cornerRadius) {
        if (!mIsEnable) {
            return;
        }
        if (info.getBlurStyle() == null || info.getBlurStyle().getConfigs() == null) {
            return;
        }
        // Writes into the reused Outline rather than allocating one on every frame.
        info.getBlurOutline(mOutline);
        if (mOutline.mMode == 2) {
            drawPath(canvas, mOutline.mPath, info);
        } else if (mOutline.mMode == 1) {
            // Only the bounds are copied out; the rounded corners come from the cornerRadius
            // argument, not from any radius stored in the outline.
            mOutline.getRect(mTmpRect);
            drawRect(canvas, mTmpRect, cornerRadius, info);
        } else {
            drawEmpty(canvas, info);
        }
    }

    public void setEnable(boolean enable) {
        mIsEnable = enable;
    }
}
