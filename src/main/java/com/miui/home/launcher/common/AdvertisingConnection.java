/*
 * ServiceConnection that hands the bound service's binder to a waiting thread. onServiceConnected
 * puts the binder into a one-slot queue, and getBinder blocks up to ten seconds to take it,
 * throwing IllegalStateException on timeout.
 */
package com.miui.home.launcher.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class AdvertisingConnection implements ServiceConnection {
    private final LinkedBlockingQueue<IBinder> mQueue = new LinkedBlockingQueue<>(1);

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // offer never blocks. With capacity 1, a second connection that arrives while the first
        // binder is still unclaimed is dropped.
        mQueue.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    IBinder getBinder() throws InterruptedException {
        // poll removes the binder, so a second getBinder call waits for another connection.
        IBinder binder = mQueue.poll(10, TimeUnit.SECONDS);
        if (binder == null) {
            throw new IllegalStateException("advertising id service not connected");
        }
        return binder;
    }
}
