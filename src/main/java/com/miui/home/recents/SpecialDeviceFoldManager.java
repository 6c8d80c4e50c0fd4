/*
 * Turns device fold changes into onFold/onExpand calls for registered listeners. One instance per
 * process registers a DeviceStateManager fold listener on the main executor, on fold devices only;
 * other devices never call the listeners.
 */
package com.miui.home.recents;

import android.content.Context;
import android.hardware.devicestate.DeviceStateManager;
import android.util.Log;

import com.miui.home.launcher.DeviceConfig;

import java.util.concurrent.CopyOnWriteArrayList;

public class SpecialDeviceFoldManager {
    private static SpecialDeviceFoldManager sInstance;
    /**
     * Copy-on-write lets a listener add or remove listeners during a callback without breaking the
     * loop in onFoldedStateChanged.
     */
    private final CopyOnWriteArrayList<FoldedStateListener> mFoldedStateListeners = new CopyOnWriteArrayList<>();

    public interface FoldedStateListener {
        void onFold();

        void onExpand();
    }

    private SpecialDeviceFoldManager(Context context) {
        if (DeviceConfig.isFoldDevice()) {
            try {
                context.getSystemService(DeviceStateManager.class).registerCallback(context.getMainExecutor(), new DeviceStateManager.FoldStateListener(context, this::onFoldedStateChanged));
            } catch (RuntimeException e) {
                Log.e("SpecialDeviceFoldManager", "registerCallback", e);
            }
        }
    }

    public static synchronized SpecialDeviceFoldManager getInstance(Context context) {
        if (sInstance == null) {
            // Built with the application context, which is also the context the fold listener
            // gets.
            sInstance = new SpecialDeviceFoldManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private void onFoldedStateChanged(Boolean folded) {
        for (FoldedStateListener listener : this.mFoldedStateListeners) {
            if (folded) {
                listener.onFold();
            } else {
                listener.onExpand();
            }
        }
    }

    public void addFoldedStateListener(FoldedStateListener listener) {
        // addIfAbsent keeps a listener from being registered twice.
        this.mFoldedStateListeners.addIfAbsent(listener);
    }

    public void removeFoldedStateListener(FoldedStateListener listener) {
        this.mFoldedStateListeners.remove(listener);
    }
}
