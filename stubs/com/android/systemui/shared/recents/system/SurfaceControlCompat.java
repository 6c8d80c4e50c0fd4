// Stands in for com.android.systemui.shared.recents.system.SurfaceControlCompat (SystemUI shared library): a holder of
// the framework's android.view.SurfaceControl.
package com.android.systemui.shared.recents.system;

import android.view.SurfaceControl;

public class SurfaceControlCompat {
    public final SurfaceControl mSurfaceControl;

    public SurfaceControlCompat(SurfaceControl surfaceControl) {
        this.mSurfaceControl = surfaceControl;
    }

    public boolean isValid() {
        return this.mSurfaceControl != null && this.mSurfaceControl.isValid();
    }
}
