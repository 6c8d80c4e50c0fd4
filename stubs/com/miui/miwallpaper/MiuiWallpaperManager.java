// Stand-in for the vendor wallpaper SDK's client: binds the vendor wallpaper service, keeps its
// proxy, hands itself to the callback once connected, and binds again when the service dies.
package com.miui.miwallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.util.Log;

public class MiuiWallpaperManager {
    private static final String TAG = "MiuiWallpaperManager";
    private static MiuiWallpaperManager sInstance;
    private final Context mContext;
    private final MiuiWallpaperManagerCallback mCallback;
    private final IBinder.DeathRecipient mDeathRecipient = new WallpaperManagerDeathRecipient(this);
    private final ServiceConnection mConnection = new WallpaperServiceConnection(this);
    private IMiuiWallpaperManagerService mService;

    private MiuiWallpaperManager(Context context, MiuiWallpaperManagerCallback callback) {
        this.mContext = context.getApplicationContext();
        this.mCallback = callback;
    }

    static synchronized MiuiWallpaperManager getInstance(Context context, MiuiWallpaperManagerCallback callback) {
        if (sInstance == null) {
            sInstance = new MiuiWallpaperManager(context, callback);
            sInstance.bindService();
        }
        return sInstance;
    }

    private void bindService() {
        Intent intent = new Intent().setClassName("com.miui.miwallpaper", "com.miui.miwallpaper.MiuiWallpaperManagerService");
        if (!mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "bind MiuiWallpaperManagerService failed");
        }
    }

    static void _access$000(MiuiWallpaperManager manager) {
        manager.bindService();
    }

    static MiuiWallpaperManager _access$100() {
        return sInstance;
    }

    static IMiuiWallpaperManagerService _access$200(MiuiWallpaperManager manager) {
        return manager.mService;
    }

    static IMiuiWallpaperManagerService _access$202(MiuiWallpaperManager manager, IMiuiWallpaperManagerService service) {
        manager.mService = service;
        return service;
    }

    static MiuiWallpaperManagerCallback _access$300(MiuiWallpaperManager manager) {
        return manager.mCallback;
    }

    static IBinder.DeathRecipient _access$400(MiuiWallpaperManager manager) {
        return manager.mDeathRecipient;
    }

    private IMiuiWallpaperManagerCallback mListener;
    private int mListenerWhich;

    public static MiuiWallpaperManager getInstance(Context context) {
        return getInstance(context, MiuiWallpaperManager::onInitialized);
    }

    private static void onInitialized(MiuiWallpaperManager manager) {
        if (manager != null && manager.mListener != null) {
            manager.registerWallpaperChangeListener(manager.mListener, manager.mListenerWhich);
        }
    }

    public ParcelFileDescriptor getWallpaperPreview(int which) {
        try {
            return mService == null ? null : mService.getMiuiWallpaperPreview(which);
        } catch (RemoteException e) {
            Log.e(TAG, "getWallpaperPreview", e);
            return null;
        }
    }

    public void registerWallpaperChangeListener(IMiuiWallpaperManagerCallback listener, int which) {
        mListener = listener;
        mListenerWhich = which;
        try {
            if (mService != null) {
                mService.registerWallpaperChangeListener(listener, which);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "registerWallpaperChangeListener", e);
        }
    }

    public void unregisterWallpaperChangeListener(IMiuiWallpaperManagerCallback listener) {
        mListener = null;
        try {
            if (mService != null) {
                mService.unRegisterWallpaperChangeListener(listener);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unregisterWallpaperChangeListener", e);
        }
    }
}
