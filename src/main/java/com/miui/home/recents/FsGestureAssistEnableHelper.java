/*
 * Keeps one shared record of whether the assistant gesture can be offered, holding two flags that
 * a background task computes from AssistManager and the "google_assist_enable" secure setting.
 * registerAssistObserver watches the "google_assist_enable" and "assistant" settings, recomputes
 * the flags on every change, and forces one recompute at once. Callers read the stored flags,
 * which stay stale until the posted task has run.
 */
package com.miui.home.recents;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.android.systemui.shared.recents.system.AssistManager;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.LauncherUtils;

public class FsGestureAssistEnableHelper {
    private static final FsGestureAssistEnableHelper sInstance = new FsGestureAssistEnableHelper();
    private boolean mIsSupportGoogleAssist;
    private boolean mIsAssistantAvailable;
    private ContentObserver mAssistContentObserver;
    private ContentObserver mAssistEnableObserver;

    private FsGestureAssistEnableHelper() {
    }

    public static FsGestureAssistEnableHelper getInstance() {
        return sInstance;
    }

    /**
     * The flags are written on the background thread without locking. mIsAssistantAvailable is
     * true only when support holds and the setting is nonzero: support with a setting of 1 gives
     * true, while 0 or a missing setting gives false.
     */
    final void updateAssistAvailable() {
        BackgroundThread.post(() -> {
            mIsSupportGoogleAssist = AssistManager.getInstance(Application.getInstance())
                    .isSupportGoogleAssist(LauncherUtils.getCurrentUserId());
            mIsAssistantAvailable = mIsSupportGoogleAssist && Settings.Secure.getInt(Application.getInstance().getContentResolver(), "google_assist_enable", 0) != 0;
        });
    }

    public boolean isSupportGoogleAssist() {
        return mIsSupportGoogleAssist;
    }

    public void registerAssistObserver(Context context) {
        if (context == null) return;
        if (mAssistContentObserver == null) {
            // A Handler with no arguments binds to the calling thread's Looper, so registration
            // must run on a thread that has one.
            mAssistContentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    updateAssistAvailable();
                }
            };
        }
        if (mAssistEnableObserver == null) {
            mAssistEnableObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    updateAssistAvailable();
                }
            };
        }

        if (mAssistEnableObserver != null) {
            // Changes under descendant URIs of this key are reported too, unlike the "assistant"
            // observer below.
            context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("google_assist_enable"), true, mAssistEnableObserver);
        }
        context.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("assistant"), false, mAssistContentObserver);
        // Computes the flags right away, so they do not wait for the first settings change.
        mAssistContentObserver.onChange(false);
    }

    public boolean supportAssistantGesture() {
        // The device must also support recents with full-screen gestures.
        return mIsAssistantAvailable && DeviceConfig.isSupportRecentsAndFsGesture();
    }

    public void unRegisterAssistObserver(Context context) {
        if (context == null) return;
        context.getContentResolver().unregisterContentObserver(mAssistContentObserver);
        if (mAssistEnableObserver != null) {
            context.getContentResolver().unregisterContentObserver(mAssistEnableObserver);
        }
    }
}
