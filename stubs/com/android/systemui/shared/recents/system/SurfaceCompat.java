// Stands in for com.android.systemui.shared.recents.system.SurfaceCompat (SystemUI shared library): the framework's
// android.view.Surface of a buffer layer, for drawing into it.
package com.android.systemui.shared.recents.system;

import android.view.Surface;

public class SurfaceCompat {
    public final Surface mSurface;

    public SurfaceCompat(SurfaceControlCompat surfaceControl) {
        this.mSurface = new Surface(surfaceControl.mSurfaceControl);
    }

    public boolean isValid() {
        return this.mSurface.isValid();
    }

    public void release() {
        this.mSurface.release();
    }
}
