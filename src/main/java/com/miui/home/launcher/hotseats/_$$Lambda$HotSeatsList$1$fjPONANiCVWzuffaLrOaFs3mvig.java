/*
 * Adapts a BiConsumer to HotSeatsList$1. It holds that instance and two ints fixed at
 * construction, and on each accept it forwards those ints, then its two arguments, to
 * _lambda$onMoved$2$HotSeatsList$1.
 */
package com.miui.home.launcher.hotseats;

import java.util.function.BiConsumer;

public final /* synthetic */ class _$$Lambda$HotSeatsList$1$fjPONANiCVWzuffaLrOaFs3mvig implements BiConsumer {
    private final /* synthetic */ HotSeatsList$1 f$0;
    private final /* synthetic */ int f$1;
    private final /* synthetic */ int f$2;

    public /* synthetic */ _$$Lambda$HotSeatsList$1$fjPONANiCVWzuffaLrOaFs3mvig(HotSeatsList$1 hotSeatsList$1, int i, int i2) {
        this.f$0 = hotSeatsList$1;
        this.f$1 = i;
        this.f$2 = i2;
    }

    /**
     * Both arguments are cast to Integer, so any other type throws ClassCastException.
     */
    public final void accept(Object obj, Object obj2) {
        this.f$0._lambda$onMoved$2$HotSeatsList$1(this.f$1, this.f$2, (Integer) obj, (Integer) obj2);
    }
}
