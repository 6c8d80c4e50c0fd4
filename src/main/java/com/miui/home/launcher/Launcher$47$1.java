/*
 * Runnable that returns at once if its Launcher is already destroyed. Otherwise it cancels any
 * shown shortcut menu, passing the broadcast intent's reason extra, and then closes the open
 * folder.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.content.Intent;

import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;

class Launcher$47$1 implements Runnable {
    final Launcher$47 this$1;
    final Intent val$intent;
    final Context val$context;

    Launcher$47$1(Launcher$47 outer, Intent intent, Context context) {
        this.this$1 = outer;
        this.val$intent = intent;
        this.val$context = context;
    }

    // the home key or recents closes what the launcher has open over its screen
    public void run() {
        Launcher launcher = this.this$1.this$0;
        if (launcher.isDestroyed()) {
            return;
        }
        if (launcher.isInShortcutMenuState()) {
            // Editing state 7 means not editing. The reason string is the prefix followed by the
            // intent's "reason" extra, so an extra of "homekey" gives
            // "close_system_dialogs#homekey".
            launcher.cancelShortcutMenu(7, new CancelShortcutMenuReason("close_system_dialogs#" + this.val$intent.getStringExtra("reason")));
        }
        launcher.closeFolder();
    }
}
