/*
 * Adapts a controller callback to a Consumer: each element given to accept is cast to
 * RomPreinstallAppData and passed to the controller with the two sets captured at construction.
 */
package com.miui.home.launcher.newInstallIndicator.Global;

import java.util.HashSet;
import java.util.function.Consumer;

public final class NewInstalledShortcutConsumer implements Consumer {
    private final GlobalNewInstallIndicatorController controller;
    private final HashSet firstSet;
    private final HashSet secondSet;

    public NewInstalledShortcutConsumer(GlobalNewInstallIndicatorController globalNewInstallIndicatorController, HashSet hashSet, HashSet hashSet2) {
        this.controller = globalNewInstallIndicatorController;
        this.firstSet = hashSet;
        this.secondSet = hashSet2;
    }

    @Override
    public final void accept(Object obj) {
        // The same two set instances go with every element, so anything the controller records in
        // them persists across calls; a non-RomPreinstallAppData element throws
        // ClassCastException.
        this.controller._lambda$updateNewInstalledShortcutInfosFromProvider$0$GlobalNewInstallIndicatorController(this.firstSet, this.secondSet, (RomPreinstallAppData) obj);
    }
}
