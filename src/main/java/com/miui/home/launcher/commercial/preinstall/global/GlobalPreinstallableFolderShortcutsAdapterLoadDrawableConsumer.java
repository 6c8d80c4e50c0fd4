/*
 * Consumer that finishes a drawable load for one shortcut: it keeps the shortcut info and its icon
 * view and, for each value it accepts, casts it to Drawable and forwards all three to the
 * adapter's static _lambda$loadDrawable$1 method.
 */
package com.miui.home.launcher.commercial.preinstall.global;

import android.graphics.drawable.Drawable;

import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;

import java.util.function.Consumer;

public final class GlobalPreinstallableFolderShortcutsAdapterLoadDrawableConsumer implements Consumer {
    private final ShortcutInfo shortcutInfo;
    private final ShortcutIcon shortcutIcon;

    public GlobalPreinstallableFolderShortcutsAdapterLoadDrawableConsumer(ShortcutInfo shortcutInfo, ShortcutIcon shortcutIcon) {
        this.shortcutInfo = shortcutInfo;
        this.shortcutIcon = shortcutIcon;
    }

    @Override
    public final void accept(Object obj) {
        GlobalPreinstallableFolderShortcutsAdapter._lambda$loadDrawable$1(this.shortcutInfo, this.shortcutIcon, (Drawable) obj);
    }
}
