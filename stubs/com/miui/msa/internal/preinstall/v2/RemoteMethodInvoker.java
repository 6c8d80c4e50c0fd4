// Stand-in for the MSA ad SDK's binder helper: binds the ad service for one call, waits for it off the
// main thread, runs innerInvoke on its interface and unbinds; null when the service cannot be reached.
package com.miui.msa.internal.preinstall.v2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.miui.msa.internal.preinstall.v2.utils.MLog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class RemoteMethodInvoker<T, I extends IInterface> implements ServiceConnection {
    private static final String TAG = "RemoteMethodInvoker";
    private static final long TIMEOUT_SECONDS = 10;
    private final Context mContext;
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private volatile IBinder mBinder;

    public RemoteMethodInvoker(Context context, Class<I> clazz) {
        this.mContext = context;
    }

    public abstract T innerInvoke(I service) throws RemoteException;

    @SuppressWarnings("unchecked")
    public T invoke(Intent intent) {
        try {
            if (!this.mContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            if (!this.mLatch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS) || this.mBinder == null) {
                return null;
            }
            return innerInvoke((I) IInternalPreInstallAdV2.Stub.asInterface(this.mBinder));
        } catch (Exception e) {
            MLog.e(TAG, "invoke", e);
            return null;
        } finally {
            this.mContext.unbindService(this);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.mBinder = service;
        this.mLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.mBinder = null;
    }
}
