package com.miui.home.recents;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.miui.home.launcher.Application;

/**
 * Tracks whether one-handed mode is enabled through an observer on a secure setting, reads whether
 * it is active from the system UI state flags, and starts or stops it according to the vertical
 * direction of a swipe.
 */
public class OneHandedModeInputConsumer {
    private static final String TAG = "MiuiHome:OneHandedModeInputConsumer";

    private final Context mContext;
    private boolean mIsOneHandedModeEnabled = false;
    /**
     * new Handler() binds to the constructing thread's looper, so onChange runs there and re-reads
     * the setting.
     */
    private final ContentObserver mOneHandedModeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            setOneHandModeEnabled();
        }
    };

    public OneHandedModeInputConsumer(Context context) {
        mContext = context;
        setOneHandModeEnabled();
    }

    final void setOneHandModeEnabled() {
        // Only a stored value of 1 counts as enabled; a missing setting defaults to 0, which means
        // disabled.
        mIsOneHandedModeEnabled = Settings.Secure.getInt(mContext.getContentResolver(),
                Settings.Secure.getUriFor("one_handed_mode_enabled").getLastPathSegment(), 0) == 1;
        Log.d(TAG, "OneHandedModeEnabled = " + mIsOneHandedModeEnabled);
    }

    public boolean isOneHandedModeActive() {
        // When there is no recents impl, the flags count as 0 and the mode reads as inactive.
        BaseRecentsImpl baseRecents = Application.getLauncherApplication().getRecentsImpl();
        // 0x10000: system UI state flag for active one-handed mode
        return ((((baseRecents != null ? baseRecents.getSystemUiStateFlags() : 0)
                & 0x10000) != 0));
    }

    public boolean isOneHandedModeEnabled() {
        return mIsOneHandedModeEnabled;
    }

    public void registerOneHandModeObserver() {
        mContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("one_handed_mode_enabled"),
                false, mOneHandedModeObserver);
    }

    public void startOrStopOneHandMode(Context context, float currentY, float downY) {
        // Screen y grows downward, so a down y of 2000 and a current y of 2100 give +100, which
        // starts the mode if it is inactive; a negative distance stops it only when it is active,
        // and 0 does nothing.
        float yDistance = currentY - downY;
        Log.d(TAG, "startOrStopOneHandMode: yDistance = " + yDistance);

        if (isOneHandedModeActive()) {
            if (yDistance < 0) {
                SystemUiProxyWrapper.INSTANCE.get(context).stopOneHandedMode();
            }
        } else {
            if (yDistance > 0) {
                SystemUiProxyWrapper.INSTANCE.get(context).startOneHandedMode();
            }
        }
    }

    public void unregisterOneHandModeObserver() {
        mContext.getContentResolver().unregisterContentObserver(mOneHandedModeObserver);
    }
}
