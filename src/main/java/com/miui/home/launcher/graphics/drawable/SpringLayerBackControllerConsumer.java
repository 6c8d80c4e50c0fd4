/*
 * A java.util.function Consumer that holds a string and a ratio. For each item, cast to
 * LayerAdaptiveIconDrawable$Layer, it calls SpringLayerBackController.lambdaUpdateBackAnim with
 * both values.
 */
package com.miui.home.launcher.graphics.drawable;

import java.util.function.Consumer;

public final class SpringLayerBackControllerConsumer implements Consumer {
    private final String str;
    private final float ratio;

    public SpringLayerBackControllerConsumer(String str, float f) {
        this.str = str;
        this.ratio = f;
    }

    @Override
    public final void accept(Object obj) {
        SpringLayerBackController.lambdaUpdateBackAnim(this.str, this.ratio, (LayerAdaptiveIconDrawable$Layer) obj);
    }
}
