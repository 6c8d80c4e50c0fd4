/*
 * Mutable bundle of per-frame window transform inputs, built by chaining setters that each return
 * the same instance. The defaults are fully opaque, no clip progress, square corners, and clipping
 * along the vertical axis from the top or left edge.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;

public class ClipAnimationHelper$TransformParams {
    public float mTargetAlpha = 1.0f;
    /**
     * If this is left null, ClipAnimationHelper.applyTransformNew returns without touching any
     * surface.
     */
    public RectF mCurrentRect;
    /**
     * In applyTransformNew, 0 crops the window to the rectangle's aspect ratio and 1 leaves the
     * whole window uncropped.
     */
    public float mClipProgress = 0.0f;
    public float mRadius = 0.0f;
    public boolean mVerticalClip = true;
    public boolean mClipFromLeftOrTop = true;

    public ClipAnimationHelper$TransformParams setTargetAlpha(float targetAlpha) {
        this.mTargetAlpha = targetAlpha;
        return this;
    }

    public ClipAnimationHelper$TransformParams setRect(RectF currentRect) {
        this.mCurrentRect = currentRect;
        return this;
    }

    public ClipAnimationHelper$TransformParams setClipProgress(float clipProgress) {
        this.mClipProgress = clipProgress;
        return this;
    }

    public ClipAnimationHelper$TransformParams setRadius(float radius) {
        this.mRadius = radius;
        return this;
    }

    public ClipAnimationHelper$TransformParams setVerticalClip(boolean verticalClip) {
        this.mVerticalClip = verticalClip;
        return this;
    }

    public ClipAnimationHelper$TransformParams setClipFromLeftOrTop(boolean clipFromLeftOrTop) {
        this.mClipFromLeftOrTop = clipFromLeftOrTop;
        return this;
    }
}
