/*
 * A Runnable that wraps one LayerAdaptiveIconDrawable$Layer and calls its lambdaInvalidate when
 * run.
 */
package com.miui.home.launcher.graphics.drawable;

public final class LayerInvalidateRunnable implements Runnable {
    private final LayerAdaptiveIconDrawable$Layer layer;

    public LayerInvalidateRunnable(LayerAdaptiveIconDrawable$Layer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        this.layer.lambdaInvalidate();
    }
}
