/*
 * A Runnable that holds one SpringLayerAnimator and passes it to the static
 * SpringLayerAnimator.lambdaRun when run.
 */
package com.miui.home.launcher.graphics.drawable;

public final class SpringLayerAnimatorRunnable implements Runnable {
    private final SpringLayerAnimator animator;

    public SpringLayerAnimatorRunnable(SpringLayerAnimator springLayerAnimator) {
        this.animator = springLayerAnimator;
    }

    @Override
    public final void run() {
        SpringLayerAnimator.lambdaRun(this.animator);
    }
}
