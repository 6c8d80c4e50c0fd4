/*
 * Stores a TaskView, two floats, two booleans, a RecentsView and two RectF values so that a static
 * QuickstepAppTransitionManagerImpl method tied to startClosingWindowToRecentsAnimators can run
 * with them later.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$JEgl4nBDUN7n2q4fAM36RI5vbOA implements Runnable {
    private final /* synthetic */ TaskView f$0;
    private final /* synthetic */ float f$1;
    private final /* synthetic */ float f$2;
    private final /* synthetic */ boolean f$3;
    private final /* synthetic */ boolean f$4;
    private final /* synthetic */ RecentsView f$5;
    private final /* synthetic */ RectF f$6;
    private final /* synthetic */ RectF f$7;

    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$JEgl4nBDUN7n2q4fAM36RI5vbOA(TaskView taskView, float f, float f2, boolean z, boolean z2, RecentsView recentsView, RectF rectF, RectF rectF2) {
        this.f$0 = taskView;
        this.f$1 = f;
        this.f$2 = f2;
        this.f$3 = z;
        this.f$4 = z2;
        this.f$5 = recentsView;
        this.f$6 = rectF;
        this.f$7 = rectF2;
    }

    /**
     * No manager instance is held; the eight values go to the static method in field order f$0 to
     * f$7, and because the two floats, two booleans and two RectF share types, a swapped
     * constructor argument compiles but lands in the wrong slot.
     */
    public final void run() {
        QuickstepAppTransitionManagerImpl._lambda$startClosingWindowToRecentsAnimators$9(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7);
    }
}
