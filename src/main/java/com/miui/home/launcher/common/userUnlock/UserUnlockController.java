/*
 * Defers work until a given user is unlocked. runAfterUnlock runs a task at once when the user is
 * already unlocked. Otherwise it queues the task under that user and registers one
 * ACTION_USER_UNLOCKED receiver. onUserUnlocked drains that user's queue and drops the receiver
 * once no user has pending work. mPendingRunnables is both the queue and the lock that guards
 * mReceiver.
 */
package com.miui.home.launcher.common.userUnlock;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserHandle;

import com.miui.home.library.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.HashMap;

public class UserUnlockController {
    private final Context mContext;
    private final UserManagerCompat mUserManager;
    /**
     * Per-user task lists in insertion order; a user has an entry only while tasks are waiting.
     */
    private final HashMap<UserHandle, ArrayList<Runnable>> mPendingRunnables = new HashMap<>();
    private UserUnlockReceiver mReceiver;

    public UserUnlockController(Context context) {
        // The application context is kept because the receiver is registered on it and may outlive
        // the caller's context.
        mContext = context.getApplicationContext();
        mUserManager = UserManagerCompat.getInstance(context);
    }

    public void runAfterUnlock(UserHandle user, Runnable runnable) {
        synchronized (mPendingRunnables) {
            // The check and the enqueue share one lock. An unlock handled at the same moment
            // therefore waits, then drains a queue that already holds this task.
            if (!mUserManager.isUserUnlocked(user)) {
                ArrayList<Runnable> runnables = mPendingRunnables.get(user);
                if (runnables == null) {
                    runnables = new ArrayList<>();
                    mPendingRunnables.put(user, runnables);
                }
                runnables.add(runnable);
                // One receiver serves all users. The same runnable added twice is queued twice and
                // runs twice.
                if (mReceiver == null) {
                    mReceiver = new UserUnlockReceiver(this);
                    mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
                }
                return;
            }
        }
        // Runs on the caller's thread outside the lock, so a slow task does not block other
        // callers.
        runnable.run();
    }

    private void onUserUnlocked(UserHandle user) {
        ArrayList<Runnable> runnables;
        synchronized (mPendingRunnables) {
            runnables = mPendingRunnables.remove(user);
            // The receiver is removed only when no user is left waiting, so unlocking one user
            // keeps it alive for the others.
            if (mPendingRunnables.isEmpty() && mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
        // Tasks run outside the lock in the order they were queued. A null list means nothing was
        // waiting for this user.
        if (runnables != null) {
            for (Runnable runnable : runnables) {
                runnable.run();
            }
        }
    }

    /**
     * Static bridge that exposes the user manager to code holding the controller.
     */
    static UserManagerCompat _access$000(UserUnlockController controller) {
        return controller.mUserManager;
    }

    /**
     * Static bridge that lets code holding the controller trigger onUserUnlocked for a user.
     */
    static void _access$100(UserUnlockController controller, UserHandle user) {
        controller.onUserUnlocked(user);
    }
}
