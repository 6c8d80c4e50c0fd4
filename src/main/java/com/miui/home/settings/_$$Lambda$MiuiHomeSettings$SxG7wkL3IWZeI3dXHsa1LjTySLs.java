/*
 * Consumer that casts its argument to String and passes it to
 * _lambda$setUpAnimationRateValue$7$MiuiHomeSettings on the held settings instance.
 */
package com.miui.home.settings;

import java.util.function.Consumer;

public final class _$$Lambda$MiuiHomeSettings$SxG7wkL3IWZeI3dXHsa1LjTySLs implements Consumer {
    private final MiuiHomeSettings settings;

    public _$$Lambda$MiuiHomeSettings$SxG7wkL3IWZeI3dXHsa1LjTySLs(MiuiHomeSettings miuiHomeSettings) {
        this.settings = miuiHomeSettings;
    }

    @Override
    public final void accept(Object obj) {
        this.settings._lambda$setUpAnimationRateValue$7$MiuiHomeSettings((String) obj);
    }
}
