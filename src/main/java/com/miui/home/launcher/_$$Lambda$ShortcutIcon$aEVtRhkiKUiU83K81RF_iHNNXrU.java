/*
 * Runnable bound to one ShortcutIcon; each run calls that icon's _lambda$new$2$ShortcutIcon method
 * with no arguments.
 */
package com.miui.home.launcher;

public final class _$$Lambda$ShortcutIcon$aEVtRhkiKUiU83K81RF_iHNNXrU implements Runnable {
    private final ShortcutIcon f$0;

    public _$$Lambda$ShortcutIcon$aEVtRhkiKUiU83K81RF_iHNNXrU(ShortcutIcon shortcutIcon) {
        this.f$0 = shortcutIcon;
    }

    @Override
    public final void run() {
        this.f$0._lambda$new$2$ShortcutIcon();
    }
}
