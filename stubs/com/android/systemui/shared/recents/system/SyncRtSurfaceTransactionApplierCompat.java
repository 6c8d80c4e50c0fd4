// Stands in for com.android.systemui.shared.recents.system.SyncRtSurfaceTransactionApplierCompat (SystemUI shared
// library): the surface parameters a remote animation applies to a window leash.
package com.android.systemui.shared.recents.system;

import android.graphics.Matrix;
import android.graphics.Rect;

public class SyncRtSurfaceTransactionApplierCompat {
    public static class SurfaceParams {
        public final boolean isShow;
        public final float alpha;
        public final Matrix matrix;
        public final Rect windowCrop;
        public final float cornerRadius;

        public SurfaceParams(boolean isShow, float alpha, Matrix matrix, Rect windowCrop, float cornerRadius) {
            this.isShow = isShow;
            this.alpha = alpha;
            this.matrix = matrix;
            this.windowCrop = windowCrop;
            this.cornerRadius = cornerRadius;
        }
    }
}
