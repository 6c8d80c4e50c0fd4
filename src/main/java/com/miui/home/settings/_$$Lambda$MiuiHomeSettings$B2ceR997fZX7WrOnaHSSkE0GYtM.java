/*
 * Consumer that casts its argument to Void and passes it to
 * _lambda$initLauncherPullDown$3$MiuiHomeSettings on the held settings instance.
 */
package com.miui.home.settings;

import java.util.function.Consumer;

public final class _$$Lambda$MiuiHomeSettings$B2ceR997fZX7WrOnaHSSkE0GYtM implements Consumer {
    private final MiuiHomeSettings settings;

    public _$$Lambda$MiuiHomeSettings$B2ceR997fZX7WrOnaHSSkE0GYtM(MiuiHomeSettings miuiHomeSettings) {
        this.settings = miuiHomeSettings;
    }

    @Override
    public final void accept(Object obj) {
        this.settings._lambda$initLauncherPullDown$3$MiuiHomeSettings((Void) obj);
    }
}
