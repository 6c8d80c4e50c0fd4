/*
 * Adapts a Throwable consumer to the repository's static handler _lambda$getAutoInstallDeepLink$2,
 * passing along the captured callback and package name so the error is reported for that package.
 */
package com.miui.home.launcher.marketautoinstall;

import io.reactivex.functions.Consumer;

public final class _$$Lambda$MarketAutoInstallRepository$76JuMs2ZlIuZj0i6fySfNfyRusQ implements Consumer {
    private final MarketAutoInstallRepository.CallBack mCallBack;
    private final String mPackageName;

    public _$$Lambda$MarketAutoInstallRepository$76JuMs2ZlIuZj0i6fySfNfyRusQ(MarketAutoInstallRepository.CallBack callBack, String str) {
        this.mCallBack = callBack;
        this.mPackageName = str;
    }

    public final void accept(Object obj) {
        MarketAutoInstallRepository._lambda$getAutoInstallDeepLink$2(this.mCallBack, this.mPackageName, (Throwable) obj);
    }
}
