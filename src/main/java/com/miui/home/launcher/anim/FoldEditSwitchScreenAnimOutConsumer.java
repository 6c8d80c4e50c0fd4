/*
 * A Consumer that passes each CellScreen, with the float captured at construction, to the static
 * FoldEditSwitchScreenAnim._lambda$startFoldSwitchScreenAnimOut$2 method.
 */
package com.miui.home.launcher.anim;

import com.miui.home.launcher.CellScreen;

import java.util.function.Consumer;

public final class FoldEditSwitchScreenAnimOutConsumer implements Consumer {
    private final float value;

    public FoldEditSwitchScreenAnimOutConsumer(float value) {
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        FoldEditSwitchScreenAnim._lambda$startFoldSwitchScreenAnimOut$2(this.value, (CellScreen) obj);
    }
}
