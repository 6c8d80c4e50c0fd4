/*
 * A Runnable that holds one LayerAdaptiveIconDrawable$AnimatingLayer and calls its
 * lambdaResetBackAnim when run, so that call can go wherever a Runnable is accepted.
 */
package com.miui.home.launcher.graphics.drawable;

public final class AnimatingLayerResetBackAnimRunnable implements Runnable {
    private final LayerAdaptiveIconDrawable$AnimatingLayer layer;

    public AnimatingLayerResetBackAnimRunnable(LayerAdaptiveIconDrawable$AnimatingLayer animatingLayer) {
        this.layer = animatingLayer;
    }

    @Override
    public final void run() {
        this.layer.lambdaResetBackAnim();
    }
}
