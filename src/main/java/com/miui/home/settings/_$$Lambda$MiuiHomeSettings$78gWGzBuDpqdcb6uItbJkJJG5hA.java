/*
 * Function that casts its argument to Void and returns the held settings instance's
 * _lambda$onCreatePreferences$0$MiuiHomeSettings result.
 */
package com.miui.home.settings;

import java.util.function.Function;

public final class _$$Lambda$MiuiHomeSettings$78gWGzBuDpqdcb6uItbJkJJG5hA implements Function {
    private final MiuiHomeSettings settings;

    public _$$Lambda$MiuiHomeSettings$78gWGzBuDpqdcb6uItbJkJJG5hA(MiuiHomeSettings miuiHomeSettings) {
        this.settings = miuiHomeSettings;
    }

    @Override
    public final Object apply(Object obj) {
        return this.settings._lambda$onCreatePreferences$0$MiuiHomeSettings((Void) obj);
    }
}
