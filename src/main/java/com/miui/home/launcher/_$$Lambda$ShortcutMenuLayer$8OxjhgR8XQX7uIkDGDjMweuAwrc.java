/*
 * Function that captures one ItemInfo and forwards it with its input to
 * ShortcutMenuLayer._lambda$showShortcutMenu$0, returning that result unchanged.
 */
package com.miui.home.launcher;

import java.util.function.Function;

public final class _$$Lambda$ShortcutMenuLayer$8OxjhgR8XQX7uIkDGDjMweuAwrc implements Function {
    private final ItemInfo f$0;

    public _$$Lambda$ShortcutMenuLayer$8OxjhgR8XQX7uIkDGDjMweuAwrc(ItemInfo itemInfo) {
        this.f$0 = itemInfo;
    }

    @Override
    public final Object apply(Object obj) {
        // Only null or a Void passes this cast; any other input throws ClassCastException.
        return ShortcutMenuLayer._lambda$showShortcutMenu$0(this.f$0, (Void) obj);
    }
}
