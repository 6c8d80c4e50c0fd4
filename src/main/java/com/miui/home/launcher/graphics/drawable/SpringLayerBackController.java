/*
 * Shifts an icon's foreground layers sideways during the back-home animation, each in proportion
 * to its layer index, and puts them back at zero for any other event.
 */
package com.miui.home.launcher.graphics.drawable;

public class SpringLayerBackController {
    private static final float MAX_LAYER_SHIFT = 0.08f;

    public void prepareBackAnim(LayerAdaptiveIconDrawable drawable) {
        if (drawable == null) {
            return;
        }
        for (LayerAdaptiveIconDrawable$Layer layer : drawable.getForegroundLayers()) {
            layer.setTranslationX(0.0f);
            layer.setTranslationY(0.0f);
        }
    }

    public void updateBackAnim(LayerAdaptiveIconDrawable drawable, String event, float ratio) {
        if (drawable != null) {
            drawable.getForegroundLayers().forEach(new SpringLayerBackControllerConsumer(event, ratio));
        }
    }

    static void lambdaUpdateBackAnim(String event, float ratio, LayerAdaptiveIconDrawable$Layer layer) {
        if ("back_home_start".equals(event)) {
            // Moves left by ratio × 0.08 × parent width × index, so ratio 0.5, width 100 and index
            // 2 give -8; a layer at index 0 never moves.
            layer.setTranslationX(-ratio * MAX_LAYER_SHIFT * layer.getParentBounds().width() * layer.getIndex());
        } else {
            layer.setTranslationX(0.0f);
        }
    }
}
