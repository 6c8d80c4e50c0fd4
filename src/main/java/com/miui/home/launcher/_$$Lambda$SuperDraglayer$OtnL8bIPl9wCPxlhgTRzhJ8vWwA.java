/*
 * Runnable holding a SuperDraglayer and a WeakReference; each run passes the WeakReference itself,
 * not its referent, to _lambda$updateWallpaperOffset$0$SuperDraglayer, so the referent may already
 * be cleared.
 */
package com.miui.home.launcher;

import java.lang.ref.WeakReference;

public final class _$$Lambda$SuperDraglayer$OtnL8bIPl9wCPxlhgTRzhJ8vWwA implements Runnable {
    private final SuperDraglayer f$0;
    private final WeakReference f$1;

    public _$$Lambda$SuperDraglayer$OtnL8bIPl9wCPxlhgTRzhJ8vWwA(SuperDraglayer superDraglayer, WeakReference weakReference) {
        this.f$0 = superDraglayer;
        this.f$1 = weakReference;
    }

    @Override
    public final void run() {
        this.f$0._lambda$updateWallpaperOffset$0$SuperDraglayer(this.f$1);
    }
}
