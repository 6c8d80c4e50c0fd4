/*
 * Adapts a BaseRecentsImpl to the Consumer interface by forwarding each accepted value to
 * _lambda$registerCloudDataObserver$2$BaseRecentsImpl.
 */
package com.miui.home.recents;

import java.util.function.Consumer;

public final class BaseRecentsImplCloudDataConsumer implements Consumer {
    private final BaseRecentsImpl f$0;

    public BaseRecentsImplCloudDataConsumer(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    /**
     * A value that is not a Boolean fails the cast with ClassCastException, and the target is not
     * called.
     */
    public final void accept(Object obj) {
        this.f$0._lambda$registerCloudDataObserver$2$BaseRecentsImpl((Boolean) obj);
    }
}
