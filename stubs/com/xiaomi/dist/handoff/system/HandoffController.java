// Stands in for the handoff SDK's HandoffController (vendor handoff client, com.xiaomi.dist): binds the device's
// handoff control service and registers the local task listener (and device callbacks) with it; when the
// service's package is installed or updated, registers them again with the new service.
package com.xiaomi.dist.handoff.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.handoff.parcel.HandoffSessionInfo;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.RemoteHandoffDeviceCallback;
import com.xiaomi.dist.utils.ServiceExecutor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandoffController {
    private static final String TAG = "HandoffController";
    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private ServiceExecutor mServiceExecutor;
    private volatile IHandoffControlService mService;
    private volatile IActiveLocalHandoffTaskListener mSessionListener;

    private final List<DeviceCallbackInner> mDeviceCallbacks = new CopyOnWriteArrayList<>();
    private final ServiceStartReceiver mServiceStartReceiver;

    public HandoffController(Context context) {
        mContext = context;
        mServiceStartReceiver = new ServiceStartReceiver(context, new ServiceStartCallback(this));
        mServiceStartReceiver.register();
    }

    void _lambda$new$0$HandoffController() {
        Log.i(TAG, "handoff service started, restore state");
        restoreState();
    }

    private void restoreState() {
        synchronized (this) {
            if (mServiceExecutor != null) {
                mServiceExecutor.close();
                mServiceExecutor = null;
            }
        }
        mService = null;
        IActiveLocalHandoffTaskListener listener = mSessionListener;
        if (listener == null && mDeviceCallbacks.isEmpty()) {
            return;
        }
        bindHandoffServiceAsync();
        if (listener != null) {
            registerLocalHandoffSessionListener(listener);
        }
        for (DeviceCallbackInner inner : mDeviceCallbacks) {
            getServiceExecutor().execute(new RestoreStateTask(this, inner), RegisterSessionExceptionHandler.INSTANCE);
        }
    }

    void _lambda$restoreState$23$HandoffController(DeviceCallbackInner inner, IHandoffControlService service) {
        try {
            inner.setDeviceCallbackId(service.registerRemoteHandoffDeviceCallback(inner.getSessionInfo(), inner));
        } catch (RemoteException e) {
            Log.e(TAG, "restoreState error", e);
        }
    }

    public void registerRemoteHandoffDeviceCallback(HandoffSessionInfo sessionInfo, RemoteHandoffDeviceCallback callback, Handler handler) {
        DeviceCallbackInner inner = new DeviceCallbackInner(callback, handler, sessionInfo);
        mDeviceCallbacks.add(inner);
        getServiceExecutor().execute(new RestoreStateTask(this, inner), RegisterSessionExceptionHandler.INSTANCE);
    }

    private synchronized ServiceExecutor getServiceExecutor() {
        if (mServiceExecutor == null) {
            Intent intent = new Intent().setComponent(new ComponentName(HandoffUtil.getValidServicePackageName(mContext), "com.xiaomi.dist.handoff.SysHandoffControlService"));
            mServiceExecutor = new ServiceExecutor(mContext, intent, IHandoffControlService.Stub::asInterface, new HandoffControllerDeathRecipient(this));
        }
        return mServiceExecutor;
    }

    public void bindHandoffServiceAsync() {
        getServiceExecutor().execute(new BindServiceTask(this), null);
    }

    void _lambda$bindHandoffServiceAsync$18$HandoffController(IHandoffControlService service) {
        Log.i(TAG, "handoff service bound");
        mService = service;
    }

    public void registerLocalHandoffSessionListener(IActiveLocalHandoffTaskListener listener) {
        mSessionListener = listener;
        getServiceExecutor().execute(service -> ((IHandoffControlService) service).registerActiveLocalHandoffTaskListener(listener), RegisterSessionExceptionHandler.INSTANCE);
    }

    static void _lambda$registerLocalHandoffSessionListener$4(Throwable throwable) {
        Log.e(TAG, "registerLocalHandoffSessionListener error", throwable);
    }

    public LocalHandoffTask[] queryActiveLocalHandoffTask() {
        try {
            IHandoffControlService service = mService;
            if (service == null) {
                throw new IllegalStateException("handoff service not bound");
            }
            return service.queryActiveLocalHandoffTask();
        } catch (RemoteException | RuntimeException e) {
            QueryActiveTaskExceptionHandler.INSTANCE.handleException(e);
            return new LocalHandoffTask[0];
        }
    }

    static void _lambda$queryActiveLocalHandoffTask$2(Throwable throwable) {
        Log.e(TAG, "queryActiveLocalHandoffTask error", throwable);
    }

    public void close() {
        mExecutor.execute(new CloseTask(this));
    }

    void _lambda$close$17$HandoffController() {
        IHandoffControlService service = mService;
        IActiveLocalHandoffTaskListener listener = mSessionListener;
        if (service != null && listener != null) {
            try {
                service.unregisterActiveLocalHandoffTaskListener(listener);
            } catch (RemoteException e) {
                Log.e(TAG, "unregister error", e);
            }
        }
        synchronized (this) {
            if (mServiceExecutor != null) {
                mServiceExecutor.close();
                mServiceExecutor = null;
            }
        }
        mService = null;
        mSessionListener = null;
        mDeviceCallbacks.clear();
        mServiceStartReceiver.unregister();
    }

    void _lambda$getServiceExecutor$20$HandoffController() {
        Log.w(TAG, "handoff service died");
        mService = null;
        synchronized (this) {
            mServiceExecutor = null;
        }
        IActiveLocalHandoffTaskListener listener = mSessionListener;
        if (listener != null) {
            bindHandoffServiceAsync();
            registerLocalHandoffSessionListener(listener);
        }
    }
}
