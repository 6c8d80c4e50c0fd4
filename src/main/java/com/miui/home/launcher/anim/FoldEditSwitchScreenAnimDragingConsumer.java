/*
 * A Consumer that hands each CellScreen, with the float fixed at construction, to the static
 * FoldEditSwitchScreenAnim._lambda$startFoldEditDragingAnim$4 method.
 */
package com.miui.home.launcher.anim;

import com.miui.home.launcher.CellScreen;

import java.util.function.Consumer;

public final class FoldEditSwitchScreenAnimDragingConsumer implements Consumer {
    private final float value;

    public FoldEditSwitchScreenAnimDragingConsumer(float value) {
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        FoldEditSwitchScreenAnim._lambda$startFoldEditDragingAnim$4(this.value, (CellScreen) obj);
    }
}
