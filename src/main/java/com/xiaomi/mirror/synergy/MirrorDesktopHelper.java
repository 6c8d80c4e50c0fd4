/*
 * Turns change notifications on several content URIs into calls on a registered
 * MirrorDesktopCallback. Each ContentObserver, the delayed startup runnable and binderDied pass an
 * integer message code to sendMessageToCallback, which runs the matching mirror* method to re-read
 * the current value and hand it to the callback. While no usable callback is held, codes wait in a
 * timestamped queue that drops duplicates and entries older than five seconds, and are replayed
 * ahead of the next live code. Delivery, registration and unregistration synchronize on that queue
 * object. unRegisterMirrorDesktopCallback removes the observers, the pending runnable and the
 * death link.
 */
package com.xiaomi.mirror.synergy;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;

import com.xiaomi.mirror.MirrorDesktopInfo;
import com.xiaomi.mirror.SystemSettingsUtils;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MirrorDesktopHelper implements IBinder.DeathRecipient {

    private static final String TAG = "MirrorDesktopHelper";
    private static final Uri URI_MIRROR_DEVICE_UPDATE = MiuiSynergySdk.getUriFor("mirror_device_update");
    private static final Uri URI_MIRROR_DESKTOP_VISIBILITY = MiuiSynergySdk.getUriFor("mirror_desktop_device_visibility");
    private static final Uri URI_MIRROR_CONFIGURATION = MiuiSynergySdk.getUriFor("mirror_configuration");
    /**
     * The seat is watched through a Secure settings URI, while mirrorSeatChanged reads it back
     * through SystemSettingsUtils under the same key name.
     */
    private static final Uri URI_MIRROR_SETTINGS_SEAT = Settings.Secure.getUriFor("pref_key_mirror_seat");
    private static final Uri URI_MIRROR_OPEN_OR_CLOSE = MiuiSynergySdk.getUriFor("mirror_open_or_close");

    public static final int MSG_MIRROR_DEVICE_LIST_UPDATE = 901;
    public static final int MSG_MIRROR_DEVICE_LIST_CLEAR = 902;
    public static final int MSG_MIRROR_DESKTOP_SHOW_OR_HIDE = 903;
    public static final int MSG_MIRROR_SEAT_CHANGED = 904;
    public static final int MSG_MIRROR_DESKTOP_CONFIG_CHANGED = 905;
    public static final int MSG_MIRROR_DESKTOP_OPEN_OR_CLOSE = 906;

    /**
     * Queued codes older than this are dropped, both when another code is queued and when the
     * queue is replayed.
     */
    public static final long TIMEOUT_MILLIS = 5 * 1000;
    /**
     * Delay before the startup runnable delivers an initial snapshot after registration.
     */
    public static final long HANDLER_TIMEOUT_MILLIS = 1000;
    /**
     * Each entry is a message code and its wall-clock enqueue time in ms; this list is also the
     * lock object.
     */
    private final LinkedList<Pair<Integer, Long>> mMessageQueue = new LinkedList<>();


    /**
     * Held softly; once collected, isDesktopCallbackValid fails and codes are queued instead of
     * delivered.
     */
    private SoftReference<MirrorDesktopCallback> mMirrorDesktopCallback;
    private ContentObserver mDeviceUpdateObserver;
    private ContentObserver mDesktopVisibilityObserver;
    private ContentObserver mConfigurationObserver;
    private ContentObserver mDesktopOpenObserver;
    private ContentObserver mSeatObserver;
    private SoftReference<Context> mContextRef;
    private IBinder mAliveBinder;
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Set true only by registration with a non-null callback, and false by unregistration.
     */
    private volatile boolean mIsRegister = false;

    /**
     * Fetches the alive binder only while none is held, then registers this object for its death
     * so binderDied can clear the device list; a RemoteException from linkToDeath is only printed,
     * and mAliveBinder stays set.
     */
    private void checkRemoteProcess() {
        if (mAliveBinder == null && mContextRef != null && mContextRef.get() != null) {
            mAliveBinder = MiuiSynergySdk.getInstance().getAliveBinder(mContextRef.get());
            if (mAliveBinder != null) {
                try {
                    mAliveBinder.linkToDeath(this, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A single pass prunes before appending: it drops expired entries, an earlier copy of the same
     * code, and, for a list update or clear, any earlier list update or clear, so the newest wins.
     * Example: queue [901 at t=0, 903 at t=2000]; queuing 902 at t=6000 drops 901 as expired
     * (0+5000<6000) and keeps 903 (7000≥6000), giving [903, 902].
     */
    private void enqueueMessage(int what) {
        Iterator<Pair<Integer, Long>> iterator = mMessageQueue.iterator();
        long currentTime = System.currentTimeMillis();
        while (iterator.hasNext()) {
            Pair<Integer, Long> item = iterator.next();
            if (item.second + TIMEOUT_MILLIS < currentTime) {
                iterator.remove();
            } else if (what == item.first) {
                iterator.remove();
            } else if ((what == MSG_MIRROR_DEVICE_LIST_UPDATE || what == MSG_MIRROR_DEVICE_LIST_CLEAR)
                    && (item.first == MSG_MIRROR_DEVICE_LIST_UPDATE || item.first == MSG_MIRROR_DEVICE_LIST_CLEAR)) {
                // a device list update and a device list clear supersede each other
                iterator.remove();
            }
        }

        mMessageQueue.addLast(new Pair<>(what, currentTime));
    }

    /**
     * The mirror* methods dereference both soft references, so this is reached only from
     * sendMessageToCallback after isDesktopCallbackValid passed; unknown codes are ignored.
     */
    private void handleMessage(int what) {
        if (!isContextValid()) {
            return;
        }
        switch (what) {
            case MSG_MIRROR_DESKTOP_CONFIG_CHANGED:
                mirrorDesktopConfigChanged();
                break;
            case MSG_MIRROR_DESKTOP_OPEN_OR_CLOSE:
                mirrorDesktopOpenOrClose();
                break;
            case MSG_MIRROR_DESKTOP_SHOW_OR_HIDE:
                mirrorDesktopShowOrHide();
                break;
            case MSG_MIRROR_DEVICE_LIST_CLEAR:
                mirrorDeviceListClear();
                break;
            case MSG_MIRROR_DEVICE_LIST_UPDATE:
                mirrorDeviceListUpdate();
                break;
            case MSG_MIRROR_SEAT_CHANGED:
                mirrorSeatChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Drains the whole queue in enqueue order, delivering only entries at most TIMEOUT_MILLIS old.
     * At t=6000, an entry from t=1000 is delivered (1000+5000≥6000) and one from t=900 is
     * discarded.
     */
    private void handleQueue() {
        long currentTime = System.currentTimeMillis();
        while (!mMessageQueue.isEmpty()) {
            Pair<Integer, Long> item = mMessageQueue.poll();
            if (item.second + TIMEOUT_MILLIS >= currentTime) {
                handleMessage(item.first);
            }
        }
    }

    private boolean isContextValid() {
        return mContextRef != null && mContextRef.get() != null;
    }

    private boolean isDesktopCallbackValid() {
        return mIsRegister && mMirrorDesktopCallback != null && mMirrorDesktopCallback.get() != null;
    }

    private void mirrorDesktopConfigChanged() {
        MirrorDesktopInfo info = MiuiSynergySdk.getInstance().queryMirrorDesktopInfo(mContextRef.get());
        mMirrorDesktopCallback.get().onMirrorDesktopConfigChanged(info);
    }

    private void mirrorDesktopOpenOrClose() {
        // Only a value of exactly 1 reports open; any other value, including 0, reports closed.
        int i = MiuiSynergySdk.getInstance().getInt(mContextRef.get(), URI_MIRROR_OPEN_OR_CLOSE, 0);
        mMirrorDesktopCallback.get().onMirrorDeskOpenOrClose(i == 1);

    }

    private void mirrorDesktopShowOrHide() {
        Log.i(TAG, "mirrorDesktopShowOrHide()  ");
        int i = MiuiSynergySdk.getInstance().getInt(mContextRef.get(), URI_MIRROR_DESKTOP_VISIBILITY, 0);
        // Any non-zero visibility counts as shown, and the desktop info is queried fresh for the
        // show call.
        if (i != 0) {
            MirrorDesktopInfo info = MiuiSynergySdk.getInstance().queryMirrorDesktopInfo(mContextRef.get());
            mMirrorDesktopCallback.get().onMirrorDesktopShow(info);
        } else {
            mMirrorDesktopCallback.get().onMirrorDesktopHide();
        }
    }

    private void mirrorDeviceListClear() {
        // A null list is how a cleared device list is reported, as binderDied does when the remote
        // side dies.
        mMirrorDesktopCallback.get().onDeviceListUpdate(null);

    }

    private void mirrorDeviceListUpdate() {
        List mirrorDevices = MiuiSynergySdk.getInstance().queryMirrorDesktopDevices(mContextRef.get());
        mMirrorDesktopCallback.get().onDeviceListUpdate(mirrorDevices);
    }

    private void mirrorSeatChanged() {
        int i = SystemSettingsUtils.getInt(mContextRef.get(), "pref_key_mirror_seat", 0);
        mMirrorDesktopCallback.get().onMirrorSeatChanged(i);
    }

    /**
     * Called from observers on the handler thread, from the startup runnable and from binderDied
     * on a binder thread, hence the lock. With a valid callback, queued codes are replayed first
     * so they arrive before the current one; otherwise the code is only queued.
     */
    final void sendMessageToCallback(int what) {
        synchronized (mMessageQueue) {
            if (isDesktopCallbackValid()) {
                handleQueue();
                handleMessage(what);
            } else {
                enqueueMessage(what);
            }
        }
    }

    private void unregisterObserver(Context context, ContentObserver observer) {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
    }

    private void unlinkToDeath() {
        if (mAliveBinder != null) {
            mAliveBinder.unlinkToDeath(this, 0);
            mAliveBinder = null;
        }
    }

    /**
     * The runnable sends four codes in order (device list, visibility, seat, configuration) so a
     * new callback gets current state without waiting for a change; open/close is not among them.
     */
    public MirrorDesktopHelper() {
        mRunnable = new Runnable() {
            @Override
            public void run() {
                sendMessageToCallback(MSG_MIRROR_DEVICE_LIST_UPDATE);
                sendMessageToCallback(MSG_MIRROR_DESKTOP_SHOW_OR_HIDE);
                sendMessageToCallback(MSG_MIRROR_SEAT_CHANGED);
                sendMessageToCallback(MSG_MIRROR_DESKTOP_CONFIG_CHANGED);
            }
        };
    }

    @Override
    public void binderDied() {
        // Unlinking nulls mAliveBinder, so the next registration's checkRemoteProcess fetches and
        // links a fresh binder.
        sendMessageToCallback(MSG_MIRROR_DEVICE_LIST_CLEAR);
        unlinkToDeath();
    }

    public void performExitMirrorClick(Context context) {
        Bundle bundle = new Bundle();
        try {
            // Any exception from the provider call is printed and swallowed, so the caller gets no
            // failure signal.
            CallMethod.doCall(context.getContentResolver(), "performExitMirrorClick", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void performMirrorDeviceIconClick(Context context, String mac) {
        Bundle bundle = new Bundle();
        // The MAC travels in the bundle under the key "extra".
        bundle.putString("extra", mac);
        try {
            CallMethod.doCall(context.getContentResolver(), "performMirrorDeviceIconClick", null, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void registerMirrorDesktopCallback(Context context, MirrorDesktopCallback callback, Handler handler) {
        Log.i(TAG, "registerMirrorDesktopCallback() ");
        // Cancels a snapshot still pending from an earlier registration so only one runs, then
        // schedules a new one; this happens even when callback is null.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        mHandler = handler;
        mHandler.postDelayed(mRunnable, HANDLER_TIMEOUT_MILLIS);

        // A null callback drops the context and callback references but leaves observers in place,
        // so the snapshot codes posted above end up queued.
        if (callback == null) {
            mContextRef = null;
            mMirrorDesktopCallback = null;
            return;
        }
        // Observers are created on the given handler, so onChange runs on its thread. Observers
        // from an earlier registration are unregistered and replaced here.
        synchronized (mMessageQueue) {
            mContextRef = new SoftReference<>(context);
            mMirrorDesktopCallback = new SoftReference<MirrorDesktopCallback>(callback);
            mIsRegister = true;

            // Old observers are unregistered before replacements are made, so repeated
            // registration does not stack observers.
            unregisterObserver(context, mDeviceUpdateObserver);
            unregisterObserver(context, mDesktopVisibilityObserver);
            unregisterObserver(context, mDesktopOpenObserver);
            unregisterObserver(context, mConfigurationObserver);
            unregisterObserver(context, mSeatObserver);

            mDeviceUpdateObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    sendMessageToCallback(MSG_MIRROR_DEVICE_LIST_UPDATE);
                }
            };

            // With notifyForDescendants false, only changes to this exact URI fire the observer.
            context.getContentResolver().registerContentObserver(URI_MIRROR_DEVICE_UPDATE, false, mDeviceUpdateObserver);

            mDesktopVisibilityObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    Log.i(TAG, "registerMirrorDesktopCallback() mDesktopVisibilityObserver onChange ");
                    sendMessageToCallback(MSG_MIRROR_DESKTOP_SHOW_OR_HIDE);
                }
            };

            context.getContentResolver().registerContentObserver(URI_MIRROR_DESKTOP_VISIBILITY, false, mDesktopVisibilityObserver);

            mDesktopOpenObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    sendMessageToCallback(MSG_MIRROR_DESKTOP_OPEN_OR_CLOSE);
                }
            };

            context.getContentResolver().registerContentObserver(URI_MIRROR_OPEN_OR_CLOSE, false, mDesktopOpenObserver);

            mConfigurationObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    sendMessageToCallback(MSG_MIRROR_DESKTOP_CONFIG_CHANGED);
                }
            };

            context.getContentResolver().registerContentObserver(URI_MIRROR_CONFIGURATION, false, mConfigurationObserver);

            mSeatObserver = new ContentObserver(handler) {
                @Override
                public void onChange(boolean selfChange) {
                    sendMessageToCallback(MSG_MIRROR_SEAT_CHANGED);
                }
            };

            context.getContentResolver().registerContentObserver(URI_MIRROR_SETTINGS_SEAT, false, mSeatObserver);
        }
        // Runs outside the lock and links only when no binder is held yet, so re-registration
        // keeps an existing link.
        checkRemoteProcess();
    }

    public void unRegisterMirrorDesktopCallback(Context context) {
        synchronized (mMessageQueue) {
            // Cleared first under the lock so a concurrent sendMessageToCallback queues its code
            // instead of calling the departing callback.
            mIsRegister = false;
            mMirrorDesktopCallback = null;
            mContextRef = null;

            if (mDeviceUpdateObserver != null) {
                context.getContentResolver().unregisterContentObserver(mDeviceUpdateObserver);
                mDeviceUpdateObserver = null;
            }

            if (mDesktopVisibilityObserver != null) {
                context.getContentResolver().unregisterContentObserver(mDesktopVisibilityObserver);
                mDesktopVisibilityObserver = null;
            }

            if (mConfigurationObserver != null) {
                context.getContentResolver().unregisterContentObserver(mConfigurationObserver);
                mConfigurationObserver = null;
            }

            if (mDesktopOpenObserver != null) {
                context.getContentResolver().unregisterContentObserver(mDesktopOpenObserver);
                mDesktopOpenObserver = null;
            }

            if (mSeatObserver != null) {
                context.getContentResolver().unregisterContentObserver(mSeatObserver);
                mSeatObserver = null;
            }
        }
        // Cancels a startup snapshot that has not run yet, then drops the death link.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        unlinkToDeath();
    }
}
