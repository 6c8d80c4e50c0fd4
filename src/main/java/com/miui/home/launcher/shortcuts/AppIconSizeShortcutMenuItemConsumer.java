/*
 * Turns an Integer callback into a call on AppIconSizeShortcutMenuItem, passing along the launcher
 * and item stored at construction.
 */
package com.miui.home.launcher.shortcuts;

import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;

import java.util.function.Consumer;

public final class AppIconSizeShortcutMenuItemConsumer implements Consumer {
    private final Launcher f$0;
    private final ItemInfo f$1;

    public AppIconSizeShortcutMenuItemConsumer(Launcher launcher, ItemInfo itemInfo) {
        this.f$0 = launcher;
        this.f$1 = itemInfo;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Consumer is raw here, so any Object can be passed in, but anything other than an Integer
        // or null throws ClassCastException at this cast.
        SystemShortcutMenuItem.AppIconSizeShortcutMenuItem._lambda$getOnClickListener$1(this.f$0, this.f$1, (Integer) obj);
    }
}
