package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.Iterator;

/**
 * Finds the first shortcut, in iteration order, from _access$3700 whose package equals the
 * requested name. With matchAny it accepts any item type; otherwise only itemType 0.
 */
class Launcher$69 extends ResultRunnable<ShortcutInfo> {
    final Launcher this$0;
    final boolean val$matchAny;
    final String val$packageName;

    Launcher$69(Launcher launcher, String packageName, boolean matchAny) {
        super();
        this.this$0 = launcher;
        this.val$packageName = packageName;
        this.val$matchAny = matchAny;
    }

    public void run() {
        String itemPkg;
        // An empty collection sets a null result explicitly.
        if (Launcher._access$3700(this.this$0).isEmpty()) {
            setResult(null);
            return;
        }
        Iterator it = Launcher._access$3700(this.this$0).iterator();
        while (it.hasNext()) {
            ShortcutInfo info = (ShortcutInfo) it.next();
            itemPkg = info.getPackageName();
            // TextUtils.equals treats two nulls as equal. If nothing matches, the loop ends
            // without calling setResult.
            if (TextUtils.equals(itemPkg, this.val$packageName) && (this.val$matchAny || info.itemType == 0)) {
                setResult(info);
                return;
            }
        }
    }
}
