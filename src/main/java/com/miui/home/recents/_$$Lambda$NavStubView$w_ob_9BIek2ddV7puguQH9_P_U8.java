/*
 * Runnable that carries an int and two Rect objects for a NavStubView and, when run, passes them
 * in that order to its onSoscStateChanged lambda method.
 */
package com.miui.home.recents;

import android.graphics.Rect;

public final /* synthetic */ class _$$Lambda$NavStubView$w_ob_9BIek2ddV7puguQH9_P_U8 implements Runnable {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ int f$1;
    private final /* synthetic */ Rect f$2;
    private final /* synthetic */ Rect f$3;

    public /* synthetic */ _$$Lambda$NavStubView$w_ob_9BIek2ddV7puguQH9_P_U8(NavStubView navStubView, int i, Rect rect, Rect rect2) {
        this.f$0 = navStubView;
        this.f$1 = i;
        this.f$2 = rect;
        this.f$3 = rect2;
    }

    /**
     * The stored Rect references are passed, so changes made to those objects before run are what
     * the callee sees.
     */
    public final void run() {
        this.f$0._lambda$onSoscStateChanged$10$NavStubView(this.f$1, this.f$2, this.f$3);
    }
}
