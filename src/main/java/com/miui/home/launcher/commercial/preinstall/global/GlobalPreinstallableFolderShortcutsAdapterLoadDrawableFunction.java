/*
 * Function bound to one shortcut info: each apply casts its argument to Void, so only null can
 * pass, and returns whatever the adapter's static _lambda$loadDrawable$0 method yields for that
 * shortcut.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Function;

public final class GlobalPreinstallableFolderShortcutsAdapterLoadDrawableFunction implements Function {
    private final ShortcutInfo shortcutInfo;

    public GlobalPreinstallableFolderShortcutsAdapterLoadDrawableFunction(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    @Override
    public final Object apply(Object obj) {
        return GlobalPreinstallableFolderShortcutsAdapter._lambda$loadDrawable$0(this.shortcutInfo, (Void) obj);
    }
}
