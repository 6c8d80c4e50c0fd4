/*
 * Runnable bound to a MultiAnimationEndDetector$1 listener and one RectFSpringAnim. run() passes
 * that animation to the listener's _lambda$onAnimationEnd$0$MultiAnimationEndDetector$1.
 */
package com.miui.home.recents.util;

public final class _$$Lambda$MultiAnimationEndDetector$1$QBQqsB4_44fI5KNxlKEq5yGmra8 implements Runnable {
    private final MultiAnimationEndDetector$1 f$0;
    private final RectFSpringAnim f$1;

    public _$$Lambda$MultiAnimationEndDetector$1$QBQqsB4_44fI5KNxlKEq5yGmra8(MultiAnimationEndDetector$1 listener, RectFSpringAnim anim) {
        this.f$0 = listener;
        this.f$1 = anim;
    }

    @Override
    public final void run() {
        this.f$0._lambda$onAnimationEnd$0$MultiAnimationEndDetector$1(this.f$1);
    }
}
