/*
 * Routes RectFSpringAnim updates into QuickstepAppTransitionManagerImpl's
 * startClosingWindowAnimators lambda method on the manager held in f$0. Nineteen further values
 * captured at construction, among them two RectF, a spring, a LaunchAppAndBackHomeAnimTarget, a
 * Launcher, a View, a ClipAnimationHelper with two TransformParams, a RemoteAnimationTargetSet and
 * two Rect, are passed on every update, ahead of the spring's rect and three floats.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$SKbNLnsgteIkLoEKYkBUxdKyNBc implements RectFSpringAnim.OnUpdateListener {
    /**
     * Fields are declared in text order of their names (f$1, f$10 to f$19, then f$2 to f$9), not
     * argument order; the constructor and onUpdate define the real order.
     */
    private final /* synthetic */ QuickstepAppTransitionManagerImpl f$0;
    private final /* synthetic */ RectF f$1;
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$10;
    private final /* synthetic */ ClipAnimationHelper f$11;
    private final /* synthetic */ RemoteAnimationTargetSet f$12;
    private final /* synthetic */ boolean f$13;
    private final /* synthetic */ Rect f$14;
    private final /* synthetic */ Rect f$15;
    private final /* synthetic */ float f$16;
    private final /* synthetic */ boolean f$17;
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$18;
    private final /* synthetic */ boolean f$19;
    /**
     * Three distinct RectF values reach the callee: f$1, f$2 and the per-update rect appended
     * after f$19, so each keeps its own position.
     */
    private final /* synthetic */ RectF f$2;
    private final /* synthetic */ RectFSpringAnim f$3;
    private final /* synthetic */ int f$4;
    private final /* synthetic */ int f$5;
    private final /* synthetic */ LaunchAppAndBackHomeAnimTarget f$6;
    private final /* synthetic */ boolean f$7;
    private final /* synthetic */ Launcher f$8;
    private final /* synthetic */ View f$9;

    /**
     * Parameters fill f$1 to f$19 in declaration order; the two TransformParams go to f$10 and
     * f$18, and the two Rects to f$14 and f$15, so swapping same-typed arguments compiles but
     * changes their meaning.
     */
    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$SKbNLnsgteIkLoEKYkBUxdKyNBc(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, RectF rectF, RectF rectF2, RectFSpringAnim rectFSpringAnim, int i, int i2, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, boolean z, Launcher launcher, View view, ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper clipAnimationHelper, RemoteAnimationTargetSet remoteAnimationTargetSet, boolean z2, Rect rect, Rect rect2, float f, boolean z3, ClipAnimationHelper$TransformParams transformParams2, boolean z4) {
        this.f$0 = quickstepAppTransitionManagerImpl;
        this.f$1 = rectF;
        this.f$2 = rectF2;
        this.f$3 = rectFSpringAnim;
        this.f$4 = i;
        this.f$5 = i2;
        this.f$6 = launchAppAndBackHomeAnimTarget;
        this.f$7 = z;
        this.f$8 = launcher;
        this.f$9 = view;
        this.f$10 = transformParams;
        this.f$11 = clipAnimationHelper;
        this.f$12 = remoteAnimationTargetSet;
        this.f$13 = z2;
        this.f$14 = rect;
        this.f$15 = rect2;
        this.f$16 = f;
        this.f$17 = z3;
        this.f$18 = transformParams2;
        this.f$19 = z4;
    }

    /**
     * Each update calls the callee with twenty-three arguments: f$1 to f$19 in numeric order, then
     * this update's RectF and three floats.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startClosingWindowAnimators$12$QuickstepAppTransitionManagerImpl(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, this.f$17, this.f$18, this.f$19, rectF, f, f2, f3);
    }
}
