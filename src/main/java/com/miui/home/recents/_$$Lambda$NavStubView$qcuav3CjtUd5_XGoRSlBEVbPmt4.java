/*
 * Spring update listener that forwards each RectFSpringAnim update to NavStubView's
 * startHalfAppToHomeAnim lambda method, along with two ints captured at construction.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim;

public final /* synthetic */ class _$$Lambda$NavStubView$qcuav3CjtUd5_XGoRSlBEVbPmt4 implements RectFSpringAnim.OnUpdateListener {
    private final /* synthetic */ NavStubView f$0;
    private final /* synthetic */ int f$1;
    private final /* synthetic */ int f$2;

    public /* synthetic */ _$$Lambda$NavStubView$qcuav3CjtUd5_XGoRSlBEVbPmt4(NavStubView navStubView, int i, int i2) {
        this.f$0 = navStubView;
        this.f$1 = i;
        this.f$2 = i2;
    }

    /**
     * The two captured ints go first, then this update's RectF and its three floats in the order
     * received, so the callee gets six arguments per update.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startHalfAppToHomeAnim$35$NavStubView(this.f$1, this.f$2, rectF, f, f2, f3);
    }
}
