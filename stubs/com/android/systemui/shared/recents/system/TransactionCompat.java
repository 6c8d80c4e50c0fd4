// Stands in for com.android.systemui.shared.recents.system.TransactionCompat (SystemUI shared library): the
// framework's android.view.SurfaceControl.Transaction with SurfaceControlCompat arguments.
package com.android.systemui.shared.recents.system;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.SurfaceControl;

public class TransactionCompat {
    final SurfaceControl.Transaction mTransaction = new SurfaceControl.Transaction();
    final float[] mTmpValues = new float[9];

    public void apply() {
        this.mTransaction.apply();
    }

    public TransactionCompat show(SurfaceControlCompat surfaceControl) {
        this.mTransaction.show(surfaceControl.mSurfaceControl);
        return this;
    }

    public TransactionCompat hide(SurfaceControlCompat surfaceControl) {
        this.mTransaction.hide(surfaceControl.mSurfaceControl);
        return this;
    }

    public TransactionCompat setPosition(SurfaceControlCompat surfaceControl, float x, float y) {
        this.mTransaction.setPosition(surfaceControl.mSurfaceControl, x, y);
        return this;
    }

    public TransactionCompat setAlpha(SurfaceControlCompat surfaceControl, float alpha) {
        this.mTransaction.setAlpha(surfaceControl.mSurfaceControl, alpha);
        return this;
    }

    public TransactionCompat setLayer(SurfaceControlCompat surfaceControl, int z) {
        this.mTransaction.setLayer(surfaceControl.mSurfaceControl, z);
        return this;
    }

    public TransactionCompat setRelativeLayer(SurfaceControlCompat surfaceControl, SurfaceControlCompat relativeTo, int z) {
        this.mTransaction.setRelativeLayer(surfaceControl.mSurfaceControl, relativeTo.mSurfaceControl, z);
        return this;
    }

    public TransactionCompat setMatrix(SurfaceControlCompat surfaceControl, Matrix matrix) {
        this.mTransaction.setMatrix(surfaceControl.mSurfaceControl, matrix, this.mTmpValues);
        return this;
    }

    public TransactionCompat setWindowCrop(SurfaceControlCompat surfaceControl, Rect crop) {
        this.mTransaction.setWindowCrop(surfaceControl.mSurfaceControl, crop);
        return this;
    }

    public TransactionCompat setCornerRadius(SurfaceControlCompat surfaceControl, float radius) {
        this.mTransaction.setCornerRadius(surfaceControl.mSurfaceControl, radius);
        return this;
    }

    public TransactionCompat tryReparent(SurfaceControlCompat surfaceControl, SurfaceControlCompat newParent) {
        if (surfaceControl.isValid() && newParent.isValid()) {
            this.mTransaction.reparent(surfaceControl.mSurfaceControl, newParent.mSurfaceControl);
        }
        return this;
    }

    public TransactionCompat remove(SurfaceControlCompat surfaceControl) {
        if (surfaceControl != null && surfaceControl.isValid()) {
            this.mTransaction.remove(surfaceControl.mSurfaceControl);
        }
        return this;
    }
}
