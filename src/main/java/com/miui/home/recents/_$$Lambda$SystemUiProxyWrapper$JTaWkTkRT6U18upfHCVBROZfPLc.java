/*
 * IBinder.DeathRecipient that, when the platform reports that the process behind the linked binder
 * has died, calls _lambda$new$1$SystemUiProxyWrapper on the SystemUiProxyWrapper it holds.
 */
package com.miui.home.recents;

import android.os.IBinder;

/* compiled from: lambda */
public final /* synthetic */ class _$$Lambda$SystemUiProxyWrapper$JTaWkTkRT6U18upfHCVBROZfPLc implements IBinder.DeathRecipient {
    private final /* synthetic */ SystemUiProxyWrapper f$0;

    public /* synthetic */ _$$Lambda$SystemUiProxyWrapper$JTaWkTkRT6U18upfHCVBROZfPLc(SystemUiProxyWrapper systemUiProxyWrapper) {
        this.f$0 = systemUiProxyWrapper;
    }

    public final void binderDied() {
        this.f$0._lambda$new$1$SystemUiProxyWrapper();
    }
}
