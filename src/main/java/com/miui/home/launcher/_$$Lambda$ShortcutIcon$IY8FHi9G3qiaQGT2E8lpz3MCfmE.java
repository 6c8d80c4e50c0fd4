/*
 * Runnable that keeps one ShortcutIcon and, on each run, passes it to the static
 * ShortcutIcon._lambda$IY8FHi9G3qiaQGT2E8lpz3MCfmE method.
 */
package com.miui.home.launcher;

public final class _$$Lambda$ShortcutIcon$IY8FHi9G3qiaQGT2E8lpz3MCfmE implements Runnable {
    private final ShortcutIcon f$0;

    public _$$Lambda$ShortcutIcon$IY8FHi9G3qiaQGT2E8lpz3MCfmE(ShortcutIcon shortcutIcon) {
        this.f$0 = shortcutIcon;
    }

    @Override
    public final void run() {
        ShortcutIcon._lambda$IY8FHi9G3qiaQGT2E8lpz3MCfmE(this.f$0);
    }
}
