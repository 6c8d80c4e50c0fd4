/*
 * Implements RectFSpringAnim.OnUpdateListener for a NavStubView with two floats fixed at
 * construction. Each onUpdate passes those floats, then the update's RectF and three floats, to
 * _lambda$startFirstTask$61$NavStubView.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim;

public final class NavStubViewStartFirstTaskListener implements RectFSpringAnim.OnUpdateListener {
    private final NavStubView f$0;
    private final float f$1;
    private final float f$2;

    public NavStubViewStartFirstTaskListener(NavStubView navStubView, float f, float f2) {
        this.f$0 = navStubView;
        this.f$1 = f;
        this.f$2 = f2;
    }

    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startFirstTask$61$NavStubView(this.f$1, this.f$2, rectF, f, f2, f3);
    }
}
