/*
 * Adapts a NavStubView to RectFSpringAnim.OnUpdateListener. It fixes seven values at construction:
 * a target, a view, two floats, two ints and a boolean. On each onUpdate it forwards them,
 * followed by that update's RectF and three floats, to
 * _lambda$startAppToHomeInGestureThread$38$NavStubView.
 */
package com.miui.home.recents;

import android.graphics.RectF;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim;

public final class NavStubViewStartAppToHomeListener implements RectFSpringAnim.OnUpdateListener {
    private final NavStubView f$0;
    private final LaunchAppAndBackHomeAnimTarget f$1;
    private final View f$2;
    private final float f$3;
    private final int f$4;
    private final int f$5;
    private final boolean f$6;
    private final float f$7;

    public NavStubViewStartAppToHomeListener(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, View view, float f, int i, int i2, boolean z, float f2) {
        this.f$0 = navStubView;
        this.f$1 = launchAppAndBackHomeAnimTarget;
        this.f$2 = view;
        this.f$3 = f;
        this.f$4 = i;
        this.f$5 = i2;
        this.f$6 = z;
        this.f$7 = f2;
    }

    /**
     * Captured values come first and per-update values last, so this order must match the target's
     * parameter list. Swapping the two float fields or the two int fields would still compile but
     * would pass the wrong values.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startAppToHomeInGestureThread$38$NavStubView(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, rectF, f, f2, f3);
    }
}
