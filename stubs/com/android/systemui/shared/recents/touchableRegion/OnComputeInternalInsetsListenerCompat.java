// Stands in for com.android.systemui.shared.recents.touchableRegion.OnComputeInternalInsetsListenerCompat (SystemUI
// shared library): a hidden ViewTreeObserver.OnComputeInternalInsetsListener that hands its insets on wrapped.
package com.android.systemui.shared.recents.touchableRegion;

import android.view.ViewTreeObserver;

public abstract class OnComputeInternalInsetsListenerCompat implements ViewTreeObserver.OnComputeInternalInsetsListener {
    public abstract void onComputeInternalInsets(InternalInsetsInfoCompat inoutInfo);

    @Override
    public final void onComputeInternalInsets(ViewTreeObserver.InternalInsetsInfo inoutInfo) {
        onComputeInternalInsets(new InternalInsetsInfoCompat(inoutInfo));
    }
}
