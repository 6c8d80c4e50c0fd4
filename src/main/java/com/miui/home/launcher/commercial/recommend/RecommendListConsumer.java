/*
 * Adapts a RecommendController callback to the raw Consumer interface.
 */
package com.miui.home.launcher.commercial.recommend;

import java.util.List;
import java.util.function.Consumer;

// Forwards a received list to the owning RecommendController.
public final class RecommendListConsumer implements Consumer {
    private final RecommendController controller;

    public RecommendListConsumer(RecommendController controller) {
        this.controller = controller;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a List makes this cast throw ClassCastException.
        this.controller._lambda$new$1$RecommendController((List) obj);
    }
}
