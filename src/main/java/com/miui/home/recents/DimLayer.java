/*
 * Singleton that holds one color surface layer for dimming relative to the home surface.
 * createDimLayer builds it once, hidden. dim sets its z-order, alpha and visibility in one
 * transaction. removeDimLayer removes it, after which createDimLayer can build a new one. All
 * three methods lock the instance.
 */
package com.miui.home.recents;

import android.view.SurfaceControl;

import com.android.systemui.shared.recents.system.SurfaceControlCompat;
import com.android.systemui.shared.recents.system.TransactionCompat;

public class DimLayer {
    /**
     * Caps the dim: dim(1.0) gives alpha 0.5 and dim(0.4) gives 0.2.
     */
    private static final float MAX_DIM_ALPHA = 0.5f;
    private static final DimLayer sInstance = new DimLayer();
    private SurfaceControlCompat mDimLayer;

    public static DimLayer getInstance() {
        return sInstance;
    }

    public synchronized void createDimLayer() {
        if (this.mDimLayer != null) {
            return;
        }
        this.mDimLayer = new SurfaceControlCompat(new SurfaceControl.Builder().setName("Launcher Dim Layer").setColorLayer().setHidden(true).build());
    }

    public synchronized void dim(float alpha, SurfaceControlCompat homeSurface, boolean show) {
        // Does nothing before createDimLayer, after removeDimLayer, or once the surface is no
        // longer valid.
        if (this.mDimLayer == null || !this.mDimLayer.isValid()) {
            return;
        }
        TransactionCompat t = new TransactionCompat();
        if (homeSurface != null && homeSurface.isValid()) {
            // Places the dim layer one step above the home surface. Without a valid home surface
            // the previous z-order stays.
            t.setRelativeLayer(this.mDimLayer, homeSurface, 1);
        }
        t.setAlpha(this.mDimLayer, alpha * MAX_DIM_ALPHA);
        if (show) {
            t.show(this.mDimLayer);
        } else {
            t.hide(this.mDimLayer);
        }
        t.apply();
    }

    public synchronized void removeDimLayer() {
        if (this.mDimLayer == null) {
            return;
        }
        new TransactionCompat().remove(this.mDimLayer).apply();
        this.mDimLayer = null;
    }
}
