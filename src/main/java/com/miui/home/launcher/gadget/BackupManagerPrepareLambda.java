/*
 * Adapts a java.util.function.Function to a call on the captured backup manager, passing along the
 * context, id and gadget info fixed at construction.
 */
package com.miui.home.launcher.gadget;

import android.content.Context;

import java.util.function.Function;

public final class BackupManagerPrepareLambda implements Function {
    private final ConfigableGadget.BackupManager backupManager;
    private final Context context;
    private final long id;
    private final GadgetInfo gadgetInfo;

    public BackupManagerPrepareLambda(ConfigableGadget.BackupManager backupManager, Context context, long id, GadgetInfo gadgetInfo) {
        this.backupManager = backupManager;
        this.context = context;
        this.id = id;
        this.gadgetInfo = gadgetInfo;
    }

    @Override
    public final Object apply(Object obj) {
        // The input is cast to Void, so it must be null; any other object raises
        // ClassCastException.
        return this.backupManager._lambda$prepareBackup$0$ConfigableGadget$BackupManager(this.context, this.id, this.gadgetInfo, (Void) obj);
    }
}
