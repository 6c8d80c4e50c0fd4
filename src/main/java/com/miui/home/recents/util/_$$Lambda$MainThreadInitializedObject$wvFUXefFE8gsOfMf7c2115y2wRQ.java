/*
 * Supplier holding a MainThreadInitializedObject and a Context. get() passes the context to that
 * object's _lambda$get$1$MainThreadInitializedObject and returns its result unchanged.
 */
package com.miui.home.recents.util;

import android.content.Context;

import java.util.function.Supplier;

public final class _$$Lambda$MainThreadInitializedObject$wvFUXefFE8gsOfMf7c2115y2wRQ implements Supplier {
    private final MainThreadInitializedObject f$0;
    private final Context f$1;

    public _$$Lambda$MainThreadInitializedObject$wvFUXefFE8gsOfMf7c2115y2wRQ(MainThreadInitializedObject object, Context context) {
        this.f$0 = object;
        this.f$1 = context;
    }

    @Override
    public final Object get() {
        return this.f$0._lambda$get$1$MainThreadInitializedObject(this.f$1);
    }
}
