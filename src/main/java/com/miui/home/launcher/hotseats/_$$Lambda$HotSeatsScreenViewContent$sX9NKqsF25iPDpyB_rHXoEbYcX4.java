/*
 * A Consumer that passes each ItemInfo it receives to
 * _lambda$keepDataConsistent$0$HotSeatsScreenViewContent on the HotSeatsScreenViewContent held
 * since construction.
 */
package com.miui.home.launcher.hotseats;

import com.miui.home.launcher.ItemInfo;

import java.util.function.Consumer;

public final /* synthetic */ class _$$Lambda$HotSeatsScreenViewContent$sX9NKqsF25iPDpyB_rHXoEbYcX4 implements Consumer {
    private final /* synthetic */ HotSeatsScreenViewContent f$0;

    public /* synthetic */ _$$Lambda$HotSeatsScreenViewContent$sX9NKqsF25iPDpyB_rHXoEbYcX4(HotSeatsScreenViewContent hotSeatsScreenViewContent) {
        this.f$0 = hotSeatsScreenViewContent;
    }

    /**
     * An argument that is not an ItemInfo throws ClassCastException.
     */
    public final void accept(Object obj) {
        this.f$0._lambda$keepDataConsistent$0$HotSeatsScreenViewContent((ItemInfo) obj);
    }
}
