/*
 * MultiSpringDynamicAnimation.Callback used on each frame: it carries the frame's time delta and
 * the shared one-element finished array, and hands each SpringBundle to
 * _lambda$doAnimationFrame$1$MultiSpringDynamicAnimation. That method steps the bundle and may
 * clear the array's single entry.
 */
package com.miui.home.recents.anim;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$MultiSpringDynamicAnimation$E6Ij15478fCtx8yr2M_rhU1zDN0 implements MultiSpringDynamicAnimation.Callback {
    private final /* synthetic */ MultiSpringDynamicAnimation f$0;
    private final /* synthetic */ long f$1;
    private final /* synthetic */ boolean[] f$2;

    public /* synthetic */ _$$Lambda$MultiSpringDynamicAnimation$E6Ij15478fCtx8yr2M_rhU1zDN0(MultiSpringDynamicAnimation multiSpringDynamicAnimation, long deltaNanos, boolean[] finishedFlags) {
        this.f$0 = multiSpringDynamicAnimation;
        this.f$1 = deltaNanos;
        this.f$2 = finishedFlags;
    }

    @Override
    public final void apply(SpringBundle springBundle) {
        this.f$0._lambda$doAnimationFrame$1$MultiSpringDynamicAnimation(this.f$1, this.f$2, springBundle);
    }
}
