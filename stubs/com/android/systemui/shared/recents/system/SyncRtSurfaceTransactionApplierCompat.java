// Stands in for com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat (SystemUI shared
// library): surface changes applied in step with a view's render-thread frame. This host has no render-thread frame
// callback, so each change is applied at once through android.view.SurfaceControl.Transaction.
package com.android.systemui.shared.recents.system;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceControl;
import android.view.View;

public class SyncRtSurfaceTransactionApplierCompat {
    private final View mTargetView;

    public SyncRtSurfaceTransactionApplierCompat(View targetView) {
        this.mTargetView = targetView;
    }

    public void scheduleApply(SurfaceParams... params) {
        TransactionCompat t = new TransactionCompat();
        for (SurfaceParams param : params) {
            applyParams(t, param);
        }
        t.apply();
    }

    /**
     * The callback runs on the caller's thread before this method returns, even when no change has
     * been scheduled. The library holds it until the frame that carries the scheduled surface
     * changes has been applied.
     */
    public void addAfterApplyCallback(Runnable afterApplyCallback) {
        afterApplyCallback.run();
    }

    public static void applyParams(TransactionCompat t, SurfaceParams params) {
        if (params.surface == null || !params.surface.isValid()) {
            return;
        }
        if ((params.flags & 1) != 0) {
            t.setMatrix(params.surface, params.matrix);
        }
        if ((params.flags & 2) != 0) {
            t.setWindowCrop(params.surface, params.windowCrop);
        }
        if ((params.flags & 4) != 0) {
            t.setAlpha(params.surface, params.alpha);
        }
        if ((params.flags & 16) != 0) {
            t.setCornerRadius(params.surface, params.cornerRadius);
        }
        if ((params.flags & 32) != 0) {
            if (params.isShow) {
                t.show(params.surface);
            } else {
                t.hide(params.surface);
            }
        }
    }

    public static class SurfaceParams {
        public final SurfaceControlCompat surface;
        public final int flags;
        public final float alpha;
        public final Matrix matrix;
        public final Rect windowCrop;
        public final float cornerRadius;
        public final boolean isShow;

        SurfaceParams(SurfaceControlCompat surface, int flags, float alpha, Matrix matrix, Rect windowCrop, float cornerRadius, boolean isShow) {
            this.surface = surface;
            this.flags = flags;
            this.alpha = alpha;
            this.matrix = matrix;
            this.windowCrop = windowCrop;
            this.cornerRadius = cornerRadius;
            this.isShow = isShow;
        }

        public static class Builder {
            final SurfaceControlCompat mSurface;
            int mFlags;
            float mAlpha;
            Matrix mMatrix;
            Rect mWindowCrop;
            float mCornerRadius;
            boolean mIsShow;

            public Builder(SurfaceControl surface) {
                this(new SurfaceControlCompat(surface));
            }

            public Builder(SurfaceControlCompat surface) {
                this.mSurface = surface;
            }

            public Builder withMatrix(Matrix matrix) {
                this.mMatrix = new Matrix(matrix);
                this.mFlags |= 1;
                return this;
            }

            public Builder withWindowCrop(Rect windowCrop) {
                this.mWindowCrop = new Rect(windowCrop);
                this.mFlags |= 2;
                return this;
            }

            public Builder withAlpha(float alpha) {
                this.mAlpha = alpha;
                this.mFlags |= 4;
                return this;
            }

            public Builder withCornerRadius(float radius) {
                this.mCornerRadius = radius;
                this.mFlags |= 16;
                return this;
            }

            public Builder withShow(boolean show) {
                this.mIsShow = show;
                this.mFlags |= 32;
                return this;
            }

            public SurfaceParams build() {
                return new SurfaceParams(this.mSurface, this.mFlags, this.mAlpha, this.mMatrix, this.mWindowCrop, this.mCornerRadius, this.mIsShow);
            }
        }
    }
}
