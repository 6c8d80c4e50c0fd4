/*
 * Holds a Launcher$52 and a FolderInfo, and each get() returns whatever _lambda$run$0$Launcher$52
 * gives back when called with that folder.
 */
package com.miui.home.launcher;

import java.util.function.Supplier;

public final class _$$Lambda$Launcher$52$futi_Vdvi_GOlnOAsKD9MdhVqII implements Supplier {
    private final Launcher$52 f$0;
    private final FolderInfo f$1;

    public _$$Lambda$Launcher$52$futi_Vdvi_GOlnOAsKD9MdhVqII(Launcher$52 runnable, FolderInfo folderInfo) {
        this.f$0 = runnable;
        this.f$1 = folderInfo;
    }

    @Override
    public final Object get() {
        return this.f$0._lambda$run$0$Launcher$52(this.f$1);
    }
}
