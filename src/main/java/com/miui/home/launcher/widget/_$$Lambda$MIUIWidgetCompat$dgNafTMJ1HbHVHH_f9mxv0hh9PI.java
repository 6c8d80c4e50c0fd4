/*
 * Packages deletion of the files tied to one MaMlWidgetInfo as a Runnable, so the work can be
 * handed to another thread or queue and run later.
 */
package com.miui.home.launcher.widget;

import com.miui.home.launcher.maml.MaMlWidgetInfo;

public final /* synthetic */ class _$$Lambda$MIUIWidgetCompat$dgNafTMJ1HbHVHH_f9mxv0hh9PI implements Runnable {
    private final /* synthetic */ MaMlWidgetInfo f$0;

    public /* synthetic */ _$$Lambda$MIUIWidgetCompat$dgNafTMJ1HbHVHH_f9mxv0hh9PI(MaMlWidgetInfo maMlWidgetInfo) {
        this.f$0 = maMlWidgetInfo;
    }

    public final void run() {
        MIUIWidgetCompat._lambda$deleteFiles$1(this.f$0);
    }
}
