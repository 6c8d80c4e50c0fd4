/*
 * MultiSpringDynamicAnimation.Callback used by start(): for each SpringBundle it calls the
 * animation's _lambda$start$0$MultiSpringDynamicAnimation, which range-checks the final position
 * and applies the value threshold.
 */
package com.miui.home.recents.anim;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$MultiSpringDynamicAnimation$3Ipeq0kTjhPEwzM3yyCfMB8m4t4 implements MultiSpringDynamicAnimation.Callback {
    private final /* synthetic */ MultiSpringDynamicAnimation f$0;

    public /* synthetic */ _$$Lambda$MultiSpringDynamicAnimation$3Ipeq0kTjhPEwzM3yyCfMB8m4t4(MultiSpringDynamicAnimation multiSpringDynamicAnimation) {
        this.f$0 = multiSpringDynamicAnimation;
    }

    @Override
    public final void apply(SpringBundle springBundle) {
        this.f$0._lambda$start$0$MultiSpringDynamicAnimation(springBundle);
    }
}
