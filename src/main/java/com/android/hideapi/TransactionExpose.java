/*
 * Wraps a SurfaceControl.Transaction so that its hidden remove method can be queued through
 * reflection.
 */
package com.android.hideapi;

import android.view.SurfaceControl;

import com.miui.launcher.utils.ReflectUtils;

public class TransactionExpose {
    private final SurfaceControl.Transaction instance;

    private TransactionExpose(SurfaceControl.Transaction instance) {
        this.instance = instance;
    }

    public static TransactionExpose box(SurfaceControl.Transaction instance){
        return new TransactionExpose(instance);
    }

    /**
     * Asks the wrapped transaction to remove the given leash, then returns this wrapper so that
     * further calls can be chained.
     */
    public TransactionExpose remove(SurfaceControl leash){
        ReflectUtils.callObjectMethod(instance, SurfaceControl.Transaction.class, "remove", new Class[]{SurfaceControl.class},new Object[]{ leash});
        return this;
    }
}
