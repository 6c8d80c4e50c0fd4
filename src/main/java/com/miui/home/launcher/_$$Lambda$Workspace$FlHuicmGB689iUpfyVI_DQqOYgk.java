/*
 * Consumer capturing one float; accept casts each element to CellScreen, so other types throw
 * ClassCastException, and passes float and screen to Workspace._lambda$updateNormalEditProgress$2.
 */
package com.miui.home.launcher;

import java.util.function.Consumer;

public final class _$$Lambda$Workspace$FlHuicmGB689iUpfyVI_DQqOYgk implements Consumer {
    private final float f$0;

    public _$$Lambda$Workspace$FlHuicmGB689iUpfyVI_DQqOYgk(float f) {
        this.f$0 = f;
    }

    @Override
    public final void accept(Object obj) {
        Workspace._lambda$updateNormalEditProgress$2(this.f$0, (CellScreen) obj);
    }
}
