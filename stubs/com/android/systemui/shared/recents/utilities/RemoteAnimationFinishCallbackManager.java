// Stands in for com.android.systemui.shared.recents.utilities.RemoteAnimationFinishCallbackManager (SystemUI shared
// library): the finish callback of a running remote animation. This host runs no remote animations, so none is
// pending and the transaction is ready at once.
package com.android.systemui.shared.recents.utilities;

import android.window.WindowContainerTransaction;

public class RemoteAnimationFinishCallbackManager {
    private static final RemoteAnimationFinishCallbackManager sInstance = new RemoteAnimationFinishCallbackManager();

    public static RemoteAnimationFinishCallbackManager getInstance() {
        return sInstance;
    }

    public boolean mainAnimNoFinishClear() {
        return false;
    }

    public void executeFinishCallback(boolean toHome, WindowContainerTransaction wct, Runnable onTransactionReady) {
        if (onTransactionReady != null) {
            onTransactionReady.run();
        }
    }

    public static final boolean USE_CONNECT_ANIM = false;

    public void executeFinishCallback() {
        executeFinishCallback(true, null, null);
    }

    private final android.util.SparseArray<android.view.SurfaceControl> mOpenLeashes = new android.util.SparseArray<>();

    public void tempSaveOpenLeash(int taskId, android.view.SurfaceControl leash) {
        this.mOpenLeashes.put(taskId, leash);
    }
}
