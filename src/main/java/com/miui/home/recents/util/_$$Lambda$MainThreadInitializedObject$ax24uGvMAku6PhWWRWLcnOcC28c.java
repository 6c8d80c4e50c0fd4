/*
 * Callable holding a MainThreadInitializedObject and one value. call() hands that value to the
 * object's _lambda$get$0$MainThreadInitializedObject and returns its result unchanged.
 */
package com.miui.home.recents.util;

import java.util.concurrent.Callable;

public final class _$$Lambda$MainThreadInitializedObject$ax24uGvMAku6PhWWRWLcnOcC28c implements Callable {
    private final MainThreadInitializedObject f$0;
    private final Object f$1;

    public _$$Lambda$MainThreadInitializedObject$ax24uGvMAku6PhWWRWLcnOcC28c(MainThreadInitializedObject object, Object value) {
        this.f$0 = object;
        this.f$1 = value;
    }

    @Override
    public final Object call() {
        return this.f$0._lambda$get$0$MainThreadInitializedObject(this.f$1);
    }
}
