/*
 * Adapts Launcher.createPaView, with the stored module manager, to a raw Function whose input is
 * cast to Void. Because of that cast, apply(null) is the call that works.
 */
package com.miui.home.launcher;

import com.miui.home.launcher.module.ModuleManagerCompat;

import java.util.function.Function;

public final class LauncherLoadPaViewFunction implements Function {
    private final ModuleManagerCompat compat;

    public LauncherLoadPaViewFunction(ModuleManagerCompat moduleManagerCompat) {
        this.compat = moduleManagerCompat;
    }

    @Override
    public final Object apply(Object obj) {
        return Launcher.createPaView(this.compat, (Void) obj);
    }
}
