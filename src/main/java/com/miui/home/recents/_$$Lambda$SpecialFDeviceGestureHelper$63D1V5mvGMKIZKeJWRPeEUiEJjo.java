/*
 * Consumer that binds a SpecialFDeviceGestureHelper to one
 * SpecialFDeviceGestureHelper$FoldedStateCallBack and hands each accepted value, with that
 * callback, to the helper's _lambda$init$0$SpecialFDeviceGestureHelper.
 */
package com.miui.home.recents;

import java.util.function.Consumer;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$SpecialFDeviceGestureHelper$63D1V5mvGMKIZKeJWRPeEUiEJjo implements Consumer {
    private final /* synthetic */ SpecialFDeviceGestureHelper f$0;
    private final /* synthetic */ SpecialFDeviceGestureHelper$FoldedStateCallBack f$1;

    public /* synthetic */ _$$Lambda$SpecialFDeviceGestureHelper$63D1V5mvGMKIZKeJWRPeEUiEJjo(SpecialFDeviceGestureHelper specialFDeviceGestureHelper, SpecialFDeviceGestureHelper$FoldedStateCallBack foldedStateCallBack) {
        this.f$0 = specialFDeviceGestureHelper;
        this.f$1 = foldedStateCallBack;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException for any non-Boolean argument; a null argument passes
        // the cast and reaches the helper as null.
        this.f$0._lambda$init$0$SpecialFDeviceGestureHelper(this.f$1, (Boolean) obj);
    }
}
