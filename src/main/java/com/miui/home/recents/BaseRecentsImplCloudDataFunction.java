/*
 * Adapts a BaseRecentsImpl to the Function interface, returning whatever
 * _lambda$registerCloudDataObserver$1$BaseRecentsImpl returns.
 */
package com.miui.home.recents;

import java.util.function.Function;

public final class BaseRecentsImplCloudDataFunction implements Function {
    private final BaseRecentsImpl f$0;

    public BaseRecentsImplCloudDataFunction(BaseRecentsImpl baseRecentsImpl) {
        this.f$0 = baseRecentsImpl;
    }

    /**
     * Void has no instances, so null is the only argument that passes this cast.
     */
    public final Object apply(Object obj) {
        return this.f$0._lambda$registerCloudDataObserver$1$BaseRecentsImpl((Void) obj);
    }
}
