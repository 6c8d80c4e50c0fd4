// Stands in for the handoff SDK's HandoffControllerManager (vendor handoff client, com.xiaomi.dist): gathers local
// handoff tasks from the device's handoff service (when supported) and the mirroring service's relay icon, and
// reports them to the app's listener on the main thread.
package com.xiaomi.dist.handoff.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.dist.handoff.IActiveLocalHandoffTaskListener$Stub;
import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;
import com.xiaomi.dist.handoff.system.callback.ActiveLocalHandoffTaskListener;
import com.xiaomi.dist.handoff.system.callback.TransferSessionToLocalCallback;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HandoffControllerManager {
    private static HandoffControllerManager sInstance;
    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mQueryExecutor = Executors.newSingleThreadExecutor();
    private HandoffController mHandoffController;
    private MiuiRelayController mMiuiRelayController;
    private volatile ActiveLocalHandoffTaskListener mListener;

    private HandoffControllerManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized HandoffControllerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HandoffControllerManager(context);
        }
        return sInstance;
    }

    public void registerActiveLocalHandoffTaskListener(ActiveLocalHandoffTaskListener listener, TransferSessionToLocalCallback relayCallback) {
        mListener = listener;
        if (HandoffUtil.isSupported(mContext)) {
            if (mHandoffController == null) {
                mHandoffController = new HandoffController(mContext);
            }
            mHandoffController.bindHandoffServiceAsync();
            mHandoffController.registerLocalHandoffSessionListener(new IActiveLocalHandoffTaskListener$Stub() {
                @Override
                public void onLocalHandoffTaskUpdate(LocalHandoffTask[] tasks) {
                    reportLocalHandoffTaskUpdate(tasks);
                }
            });
        }
        if (mMiuiRelayController == null) {
            mMiuiRelayController = new MiuiRelayController(mContext);
        }
        mMiuiRelayController.registerActiveLocalHandoffTaskListener(this::reportLocalHandoffTaskUpdate, relayCallback);
    }

    public void unregisterActiveLocalHandoffTaskListener() {
        mListener = null;
        if (mHandoffController != null) {
            mHandoffController.close();
            mHandoffController = null;
        }
    }

    public CompletableFuture<LocalHandoffTask[]> queryActiveLocalHandoffTask() {
        return CompletableFuture.supplyAsync(new QueryActiveTaskSupplier(this), mQueryExecutor).thenApply(tasks -> (LocalHandoffTask[]) tasks);
    }

    Object _lambda$queryActiveLocalHandoffTask$0$HandoffControllerManager() {
        if (mHandoffController != null) {
            return mHandoffController.queryActiveLocalHandoffTask();
        }
        return mMiuiRelayController != null ? MiuiRelayController.getTasks(mMiuiRelayController) : new LocalHandoffTask[0];
    }

    void reportLocalHandoffTaskUpdate(LocalHandoffTask[] tasks) {
        ActiveLocalHandoffTaskListener listener = mListener;
        if (listener != null) {
            mMainHandler.post(new ReportTaskUpdateTask(listener, tasks));
        }
    }

    static void _lambda$reportLocalHandoffTaskUpdate$4(ActiveLocalHandoffTaskListener listener, LocalHandoffTask[] tasks) {
        listener.onLocalHandoffTaskUpdate(tasks);
    }
}
