/*
 * Callable holding a MainThreadInitializedObject and a Context. call() passes the context to that
 * object's _lambda$get$2$MainThreadInitializedObject and returns its result unchanged.
 */
package com.miui.home.recents.util;

import android.content.Context;

import java.util.concurrent.Callable;

public final class _$$Lambda$MainThreadInitializedObject$Ct0MUhqgOXzo92HEkT8py5JUWiQ implements Callable {
    private final MainThreadInitializedObject f$0;
    private final Context f$1;

    public _$$Lambda$MainThreadInitializedObject$Ct0MUhqgOXzo92HEkT8py5JUWiQ(MainThreadInitializedObject object, Context context) {
        this.f$0 = object;
        this.f$1 = context;
    }

    @Override
    public final Object call() {
        return this.f$0._lambda$get$2$MainThreadInitializedObject(this.f$1);
    }
}
