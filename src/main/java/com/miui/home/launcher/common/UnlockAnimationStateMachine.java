/*
 * Listens for screen-off and user-present broadcasts on the launcher. Screen off prepares the
 * user-present animation; user present shows it and posts an UpdaterDialogTask on the workspace.
 * register must precede unregister, after which the receiver stays inert.
 */
package com.miui.home.launcher.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.compat.UserPresentAnimationCompat;

public class UnlockAnimationStateMachine extends BroadcastReceiver {
    private static final String TAG = "Launcher_UnlockAnimationStateMachine";
    Launcher mLauncher;
    /**
     * Created once for the launcher in the constructor and kept after unregister.
     */
    private final UserPresentAnimationCompat mUserPresentAnimation;

    public UnlockAnimationStateMachine(Launcher launcher) {
        this.mLauncher = launcher;
        this.mUserPresentAnimation = UserPresentAnimationCompat.createAnimation(launcher);
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        this.mLauncher.registerReceiver(this, filter);
    }

    public void unregister() {
        // Android's unregisterReceiver throws IllegalArgumentException if register was never
        // called.
        this.mLauncher.unregisterReceiver(this);
        // Clearing the launcher makes any broadcast still delivered after unregistering return
        // early in onReceive.
        this.mLauncher = null;
    }

    public UserPresentAnimationCompat getUserPresentAnimation() {
        return this.mUserPresentAnimation;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.mLauncher == null) {
            return;
        }
        String action = intent.getAction();
        Log.d(TAG, "onReceive: " + action);
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            this.mLauncher.prepareUserPresentAnimation();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            this.mLauncher.showUserPresentAnimation();
            this.mLauncher.getWorkspace().post(new UpdaterDialogTask(this));
        }
    }
}
