/*
 * Holds four spring animations so they can be passed around as a Runnable, for example posted for
 * later, and forwards them to a static helper on UserPresentAnimationCompatV11 when run.
 */
package com.miui.home.launcher.compat;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class ShowSpringAnimationsRunnable implements Runnable {
    private final SpringAnimation animation;
    private final SpringAnimation animation1;
    private final SpringAnimation animation2;
    private final SpringAnimation animation3;

    public ShowSpringAnimationsRunnable(SpringAnimation springAnimation,
                                        SpringAnimation springAnimation2,
                                        SpringAnimation springAnimation3,
                                        SpringAnimation springAnimation4) {
        // Fields keep constructor order, and run hands them over as animation, animation1,
        // animation2, animation3 in that same sequence, so swapping arguments here changes which
        // spring lands in which helper slot.
        this.animation = springAnimation;
        this.animation1 = springAnimation2;
        this.animation2 = springAnimation3;
        this.animation3 = springAnimation4;
    }

    @Override
    public final void run() {
        UserPresentAnimationCompatV11._lambda$showUserPresentAnimation$0(this.animation, this.animation1,
                this.animation2, this.animation3);
    }
}
