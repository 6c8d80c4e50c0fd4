/*
 * Serves as the ObservableOnSubscribe source of an observable. On each subscription it forwards
 * the captured package name and the emitter to the repository's instance method
 * _lambda$getAutoInstallDeepLink$0$MarketAutoInstallRepository, which receives the emitter to push
 * events into.
 */
package com.miui.home.launcher.marketautoinstall;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class _$$Lambda$MarketAutoInstallRepository$XpLz3XdnueyxukzqrC1w73AZg_o implements ObservableOnSubscribe {
    private final MarketAutoInstallRepository mRepository;
    private final String mPackageName;

    public _$$Lambda$MarketAutoInstallRepository$XpLz3XdnueyxukzqrC1w73AZg_o(MarketAutoInstallRepository marketAutoInstallRepository, String str) {
        this.mRepository = marketAutoInstallRepository;
        this.mPackageName = str;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        this.mRepository._lambda$getAutoInstallDeepLink$0$MarketAutoInstallRepository(this.mPackageName, observableEmitter);
    }
}
