package com.miui.home.launcher;

import android.text.TextUtils;

import com.miui.home.launcher.common.ResultRunnable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Collects the non-empty package names of shortcuts from _access$3700 whose itemType appears in
 * the given list, and delivers them through setResult.
 */
class Launcher$71 extends ResultRunnable<HashSet<String>> {
    final Launcher this$0;
    final ArrayList val$itemTypeList;

    Launcher$71(Launcher launcher, ArrayList itemTypeList) {
        super();
        this.this$0 = launcher;
        this.val$itemTypeList = itemTypeList;
    }

    public void run() {
        HashSet<String> packageNames = new HashSet();
        // An empty source gives null, not an empty set; a non-empty source with no match gives an
        // empty set.
        if (Launcher._access$3700(this.this$0).isEmpty()) {
            setResult(null);
            return;
        }
        Iterator it = Launcher._access$3700(this.this$0).iterator();
        while (it.hasNext()) {
            ShortcutInfo info = (ShortcutInfo) it.next();
            String itemPkg = info.getPackageName();
            // Integer.valueOf boxes the type so contains compares by value; the set keeps one
            // entry per package however many shortcuts share it.
            if (!TextUtils.isEmpty(itemPkg) && this.val$itemTypeList.contains(Integer.valueOf(info.itemType))) {
                packageNames.add(itemPkg);
            }
        }
        setResult(packageNames);
    }
}
