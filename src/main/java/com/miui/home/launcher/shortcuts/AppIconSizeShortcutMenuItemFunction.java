/*
 * Wraps a component name in a Function that takes Void, passes both to AppIconSizeShortcutMenuItem
 * and returns that method's result.
 */
package com.miui.home.launcher.shortcuts;

import android.content.ComponentName;

import java.util.function.Function;

public final class AppIconSizeShortcutMenuItemFunction implements Function {
    private final ComponentName f$0;

    public AppIconSizeShortcutMenuItemFunction(ComponentName componentName) {
        this.f$0 = componentName;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Because the input is cast to Void, null is the only argument that avoids a
        // ClassCastException.
        return SystemShortcutMenuItem.AppIconSizeShortcutMenuItem._lambda$getOnClickListener$0(this.f$0, (Void) obj);
    }
}
