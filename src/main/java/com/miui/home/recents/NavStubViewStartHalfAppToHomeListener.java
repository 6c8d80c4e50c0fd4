/*
 * Implements RectFSpringAnim.OnUpdateListener by forwarding to
 * _lambda$startHalfAppToHomeInMainThread$42$NavStubView. The eight values captured at construction
 * are passed first, in field order, followed by each update's RectF and three floats.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.graphics.RectF;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.views.FloatingIconView;

public final class NavStubViewStartHalfAppToHomeListener implements RectFSpringAnim.OnUpdateListener {
    private final NavStubView f$0;
    private final float f$1;
    private final LaunchAppAndBackHomeAnimTarget f$2;
    private final FloatingIconView f$3;
    private final boolean f$4;
    private final int f$5;
    private final int f$6;
    /**
     * The Rect is stored by reference, so the target sees its contents as they are at each update,
     * not as they were at construction.
     */
    private final Rect f$7;
    private final float f$8;

    public NavStubViewStartHalfAppToHomeListener(NavStubView navStubView, float f, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, FloatingIconView floatingIconView, boolean z, int i, int i2, Rect rect, float f2) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = launchAppAndBackHomeAnimTarget;
        this.f$3 = floatingIconView;
        this.f$4 = z;
        this.f$5 = i;
        this.f$6 = i2;
        this.f$7 = rect;
        this.f$8 = f2;
    }

    /**
     * f$1 and f$8 are both floats and f$5 and f$6 are both ints, so a swapped order would still
     * compile but would send wrong values to the target.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startHalfAppToHomeInMainThread$42$NavStubView(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, rectF, f, f2, f3);
    }
}
