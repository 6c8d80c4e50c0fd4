/*
 * Function that casts its argument to Void and returns the held settings instance's
 * _lambda$setUpAnimationRateValue$6$MiuiHomeSettings result.
 */
package com.miui.home.settings;

import java.util.function.Function;

public final class _$$Lambda$MiuiHomeSettings$gQW0smTVqTMTr39UvTkFbwYMLAM implements Function {
    private final MiuiHomeSettings settings;

    public _$$Lambda$MiuiHomeSettings$gQW0smTVqTMTr39UvTkFbwYMLAM(MiuiHomeSettings miuiHomeSettings) {
        this.settings = miuiHomeSettings;
    }

    @Override
    public final Object apply(Object obj) {
        return this.settings._lambda$setUpAnimationRateValue$6$MiuiHomeSettings((Void) obj);
    }
}
