/*
 * Wraps a hidden remote transition finished callback so that callers can report the end of a
 * transition through reflection instead of calling the hidden method directly.
 */
package com.android.hideapi;

import android.view.SurfaceControl;
import android.window.IRemoteTransitionFinishedCallback;
import android.window.WindowContainerTransaction;

import com.miui.launcher.utils.ReflectUtils;

public class IRemoteTransitionFinishedCallbackExpose {
    private final IRemoteTransitionFinishedCallback instance;

    private IRemoteTransitionFinishedCallbackExpose(IRemoteTransitionFinishedCallback instance) {
        this.instance = instance;
    }

    public static IRemoteTransitionFinishedCallbackExpose box(IRemoteTransitionFinishedCallback instance){
        return new IRemoteTransitionFinishedCallbackExpose(instance);
    }

    /**
     * Looks up onTransitionFinished by name and exact parameter types with a void return, then
     * passes both transactions to the wrapped callback as given.
     */
    public void onTransitionFinished(WindowContainerTransaction wct, SurfaceControl.Transaction sct){
        ReflectUtils.callObjectMethod(instance,void.class,"onTransitionFinished",new Class[]{WindowContainerTransaction.class, SurfaceControl.Transaction.class},new Object[]{wct,sct});
    }
}
