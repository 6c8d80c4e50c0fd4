/*
 * Moves remote app windows from a source rectangle toward a target rectangle. Each window is
 * cropped to the current rectangle's aspect ratio, then scaled and translated into place. Callers
 * record the source bounds, then the home bounds, then the target rect, because updateTargetRect
 * offsets by both. applyTransform interpolates a rectangle from a progress value;
 * applyTransformNew turns a rectangle into surface parameters and applies them through a given
 * applier or an immediate transaction. mClipRect and mTmpMatrix are scratch objects shared by
 * every call and every target.
 */
package com.miui.home.recents.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat;
import com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat.SurfaceParams;
import com.android.systemui.shared.recents.system.TransactionCompat;

public class ClipAnimationHelper {
    private final Rect mSourceStackBounds = new Rect();
    private final Rect mSplitSingleSourceStackBounds = new Rect();
    private final Rect mSourceInsets = new Rect();
    private final Rect mHomeStackBounds = new Rect();
    private final RectF mSourceRect = new RectF();
    private final RectF mTargetRect = new RectF();
    private final Matrix mTmpMatrix = new Matrix();
    private final Rect mClipRect = new Rect();
    private boolean mIsOpening;

    public void prepareAnimation(boolean isOpening) {
        this.mIsOpening = isOpening;
    }

    public boolean isOpening() {
        return this.mIsOpening;
    }

    public void updateSourceStack(RemoteAnimationTargetCompat target) {
        // screenSpaceBounds is preferred and sourceContainerBounds is used when it is null; a
        // target without contentInsets keeps the insets from the previous call.
        this.mSourceStackBounds.set(target.screenSpaceBounds != null ? target.screenSpaceBounds : target.sourceContainerBounds);
        if (target.contentInsets != null) {
            this.mSourceInsets.set(target.contentInsets);
        }
        this.mSourceRect.set(this.mSourceStackBounds);
    }

    public void updateSourceStackBounds(RemoteAnimationTargetSet targetSet) {
        Rect bounds = new Rect();
        for (RemoteAnimationTargetCompat app : targetSet.apps) {
            bounds.union(app.screenSpaceBounds);
        }
        // An empty app list leaves the previous bounds in place instead of collapsing them to an
        // empty rect.
        if (!bounds.isEmpty()) {
            this.mSourceStackBounds.set(bounds);
            this.mSourceRect.set(bounds);
        }
    }

    public void updateSplitSourceStackBounds(RemoteAnimationTargetSet targetSet, int launchPosition) {
        RemoteAnimationTargetCompat target = targetSet.getFirstTarget();
        // Falls back to the whole source stack when the set has no first target; launchPosition is
        // not read here.
        this.mSplitSingleSourceStackBounds.set(target != null ? target.screenSpaceBounds : this.mSourceStackBounds);
    }

    public void updateHomeStack(Rect homeStackBounds) {
        this.mHomeStackBounds.set(homeStackBounds);
    }

    public void updateTargetRect(Rect targetRect) {
        this.mTargetRect.set(targetRect);
        // Shifts the target from home-stack coordinates into the source stack's frame: with home
        // left 0 and source left 100, a target left of 50 becomes -50.
        this.mTargetRect.offset(this.mHomeStackBounds.left - this.mSourceStackBounds.left, this.mHomeStackBounds.top - this.mSourceStackBounds.top);
    }

    public RectF getTargetRect() {
        // Returns a copy, while the other getters return the live fields that callers could
        // change.
        return new RectF(this.mTargetRect);
    }

    public RectF getSourceRect() {
        return this.mSourceRect;
    }

    public Rect getSourceStackBounds() {
        return this.mSourceStackBounds;
    }

    public Rect getSplitSingleSourceStackBounds() {
        return this.mSplitSingleSourceStackBounds;
    }

    public Rect getHomeStackBounds() {
        return this.mHomeStackBounds;
    }

    public void applyTransform(RemoteAnimationTargetSet targetSet, float progress) {
        // Each edge is interpolated linearly: source left 0, target left 100 and progress 0.25
        // give 25.
        RectF current = new RectF(this.mSourceRect.left + (this.mTargetRect.left - this.mSourceRect.left) * progress,
                this.mSourceRect.top + (this.mTargetRect.top - this.mSourceRect.top) * progress,
                this.mSourceRect.right + (this.mTargetRect.right - this.mSourceRect.right) * progress,
                this.mSourceRect.bottom + (this.mTargetRect.bottom - this.mSourceRect.bottom) * progress);
        // A null applier makes the change apply at once in its own transaction; launchPosition 1
        // makes each window use its own bounds.
        applyTransformNew(targetSet, new ClipAnimationHelper$TransformParams().setRect(current), null, 1);
    }

    public void applyTransformNew(RemoteAnimationTargetSet targetSet, ClipAnimationHelper$TransformParams params, SyncRtSurfaceTransactionApplierCompat applier, int launchPosition) {
        if (targetSet == null || params.mCurrentRect == null) {
            return;
        }
        SurfaceParams[] surfaceParams = new SurfaceParams[targetSet.apps.length];
        for (int i = 0; i < targetSet.apps.length; i++) {
            RemoteAnimationTargetCompat app = targetSet.apps[i];
            // The split single bounds replace every window's own bounds only when launchPosition
            // is not 1 and those bounds have been set.
            Rect bounds = launchPosition == 1 || this.mSplitSingleSourceStackBounds.isEmpty() ? app.screenSpaceBounds : this.mSplitSingleSourceStackBounds;
            RectF current = params.mCurrentRect;
            this.mClipRect.set(0, 0, bounds.width(), bounds.height());
            // Both ratios guard against a zero height; a flat rectangle takes the window's own
            // ratio, so nothing is cropped.
            float windowRatio = bounds.height() == 0 ? 1.0f : bounds.width() / (float) bounds.height();
            float rectRatio = current.height() == 0.0f ? windowRatio : current.width() / current.height();
            if (params.mVerticalClip) {
                // Keeps the full width and crops the height to the rect's aspect: a 1000x2000
                // window with a square rect gives 1000, and clip progress 0.5 then adds 500 for
                // 1500.
                int clippedHeight = Math.round(Math.min(bounds.height(), bounds.width() / rectRatio));
                clippedHeight += Math.round((bounds.height() - clippedHeight) * params.mClipProgress);
                // The crop is anchored at the top edge or at the bottom edge; the horizontal
                // branch below does the same with left and right.
                this.mClipRect.top = params.mClipFromLeftOrTop ? 0 : bounds.height() - clippedHeight;
                this.mClipRect.bottom = this.mClipRect.top + clippedHeight;
            } else {
                int clippedWidth = Math.round(Math.min(bounds.width(), bounds.height() * rectRatio));
                clippedWidth += Math.round((bounds.width() - clippedWidth) * params.mClipProgress);
                this.mClipRect.left = params.mClipFromLeftOrTop ? 0 : bounds.width() - clippedWidth;
                this.mClipRect.right = this.mClipRect.left + clippedWidth;
            }
            // The scale maps the crop width onto the rect width, so a 1000-wide crop in a 500-wide
            // rect gives 0.5; the translation then puts the crop's corner on the rect's top-left.
            float scale = this.mClipRect.width() == 0 ? 1.0f : current.width() / this.mClipRect.width();
            this.mTmpMatrix.setScale(scale, scale);
            this.mTmpMatrix.postTranslate(current.left - this.mClipRect.left * scale, current.top - this.mClipRect.top * scale);
            // The radius is divided by the scale so that after scaling the visible corner radius
            // equals mRadius.
            surfaceParams[i] = new SurfaceParams.Builder(app.leash).withAlpha(params.mTargetAlpha).withMatrix(this.mTmpMatrix).withWindowCrop(this.mClipRect).withCornerRadius(scale == 0.0f ? 0.0f : params.mRadius / scale).withShow(true).build();
        }
        if (applier != null) {
            applier.scheduleApply(surfaceParams);
        } else {
            TransactionCompat t = new TransactionCompat();
            for (SurfaceParams param : surfaceParams) {
                SyncRtSurfaceTransactionApplierCompat.applyParams(t, param);
            }
            t.apply();
        }
    }
}
