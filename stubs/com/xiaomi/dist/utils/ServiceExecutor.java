// Stands in for the handoff SDK's ServiceExecutor (vendor handoff client, com.xiaomi.dist): binds a service,
// runs the tasks given to it on one worker thread once the service is connected, and reports the binder's death.
package com.xiaomi.dist.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

public class ServiceExecutor implements ServiceConnection {
    private final Context mContext;
    private final Intent mIntent;
    private final Function<IBinder, Object> mConverter;
    private final IBinder.DeathRecipient mDeathRecipient;
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final List<Runnable> mPending = new ArrayList<>();
    private IBinder mBinder;
    private Object mService;
    private boolean mBound;

    public ServiceExecutor(Context context, Intent intent, Function<IBinder, Object> converter, IBinder.DeathRecipient deathRecipient) {
        mContext = context;
        mIntent = intent;
        mConverter = converter;
        mDeathRecipient = deathRecipient;
    }

    public synchronized void execute(ExecutorHelper.TaskHolder task, ExecutorHelper.ExceptionHandler handler) {
        Runnable run = () -> {
            try {
                task.onRun(mService);
            } catch (Throwable t) {
                if (handler != null) {
                    handler.handleException(t);
                }
            }
        };
        if (mService != null) {
            mWorker.execute(run);
            return;
        }
        mPending.add(run);
        if (!mBound) {
            mBound = mContext.bindService(mIntent, this, Context.BIND_AUTO_CREATE);
        }
    }

    public synchronized void close() {
        if (mBound) {
            mContext.unbindService(this);
        }
        if (mBinder != null) {
            mBinder.unlinkToDeath(new ServiceExecutorDeathRecipient(this), 0);
        }
        mBound = false;
        mBinder = null;
        mService = null;
        mPending.clear();
    }

    @Override
    public synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        mBinder = binder;
        mService = mConverter.apply(binder);
        try {
            binder.linkToDeath(new ServiceExecutorDeathRecipient(this), 0);
        } catch (RemoteException e) {
            _lambda$_rkoZjPkGiY6OSSLQkPKLvqVRJ0(this);
            return;
        }
        for (Runnable run : mPending) {
            mWorker.execute(run);
        }
        mPending.clear();
    }

    @Override
    public synchronized void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    public static void _lambda$_rkoZjPkGiY6OSSLQkPKLvqVRJ0(ServiceExecutor executor) {
        synchronized (executor) {
            executor.mService = null;
            executor.mBinder = null;
        }
        executor.mDeathRecipient.binderDied();
    }
}
