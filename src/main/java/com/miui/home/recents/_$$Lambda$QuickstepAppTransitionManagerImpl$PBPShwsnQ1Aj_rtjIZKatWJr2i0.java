/*
 * Connects RectFSpringAnim updates to QuickstepAppTransitionManagerImpl's
 * startOpeningWindowAnimators lambda method on the manager held in f$0. The other sixteen values
 * fixed at construction, among them a spring, a View, a LaunchAppAndBackHomeAnimTarget, a
 * ClipAnimationHelper with two TransformParams, a RemoteAnimationTargetSet and a Rect, are
 * replayed unchanged on every update. The spring's own rect and three floats are appended after
 * them each time.
 */
package com.miui.home.recents;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.ClipAnimationHelper;
import com.miui.home.recents.util.ClipAnimationHelper$TransformParams;
import com.miui.home.recents.util.RectFSpringAnim;
import com.miui.home.recents.util.RemoteAnimationTargetSet;

public final /* synthetic */ class _$$Lambda$QuickstepAppTransitionManagerImpl$PBPShwsnQ1Aj_rtjIZKatWJr2i0 implements RectFSpringAnim.OnUpdateListener {
    private final /* synthetic */ QuickstepAppTransitionManagerImpl f$0;
    /**
     * A RectFSpringAnim is captured as a value and passed as the first argument to the callee,
     * separate from the listener role this object plays.
     */
    private final /* synthetic */ RectFSpringAnim f$1;
    private final /* synthetic */ View f$2;
    private final /* synthetic */ boolean f$3;
    private final /* synthetic */ LaunchAppAndBackHomeAnimTarget f$4;
    private final /* synthetic */ int f$5;
    private final /* synthetic */ ClipAnimationHelper f$6;
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$7;
    private final /* synthetic */ ClipAnimationHelper$TransformParams f$8;
    private final /* synthetic */ RemoteAnimationTargetSet f$9;
    private final /* synthetic */ boolean f$10;
    private final /* synthetic */ Rect f$11;
    private final /* synthetic */ int f$12;
    private final /* synthetic */ int f$13;
    private final /* synthetic */ float f$14;
    private final /* synthetic */ boolean f$15;
    private final /* synthetic */ int f$16;

    /**
     * Parameters map one-to-one onto f$0 to f$16 in declaration order; the several ints, booleans
     * and the two TransformParams share types, so a swapped argument at the creation site compiles
     * but feeds the wrong slot.
     */
    public /* synthetic */ _$$Lambda$QuickstepAppTransitionManagerImpl$PBPShwsnQ1Aj_rtjIZKatWJr2i0(QuickstepAppTransitionManagerImpl quickstepAppTransitionManagerImpl, RectFSpringAnim rectFSpringAnim, View view, boolean z, LaunchAppAndBackHomeAnimTarget launchAppAndBackHomeAnimTarget, int i, ClipAnimationHelper clipAnimationHelper, ClipAnimationHelper$TransformParams transformParams, ClipAnimationHelper$TransformParams transformParams2, RemoteAnimationTargetSet remoteAnimationTargetSet, boolean z2, Rect rect, int i2, int i3, float f, boolean z3, int i4) {
        this.f$0 = quickstepAppTransitionManagerImpl;
        this.f$1 = rectFSpringAnim;
        this.f$2 = view;
        this.f$3 = z;
        this.f$4 = launchAppAndBackHomeAnimTarget;
        this.f$5 = i;
        this.f$6 = clipAnimationHelper;
        this.f$7 = transformParams;
        this.f$8 = transformParams2;
        this.f$9 = remoteAnimationTargetSet;
        this.f$10 = z2;
        this.f$11 = rect;
        this.f$12 = i2;
        this.f$13 = i3;
        this.f$14 = f;
        this.f$15 = z3;
        this.f$16 = i4;
    }

    /**
     * Each update calls the callee with twenty arguments: the captured f$1 to f$16 in order, then
     * the RectF and three floats from this update, last.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0._lambda$startOpeningWindowAnimators$4$QuickstepAppTransitionManagerImpl(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13, this.f$14, this.f$15, this.f$16, rectF, f, f2, f3);
    }
}
