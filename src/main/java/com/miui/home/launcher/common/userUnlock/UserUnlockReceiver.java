/*
 * BroadcastReceiver bound to a UserUnlockController: onReceive goes through
 * UserUnlockReceiverLancet, which wraps handleReceive in a trace section.
 */
package com.miui.home.launcher.common.userUnlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

class UserUnlockReceiver extends BroadcastReceiver {
    final UserUnlockController controller;

    UserUnlockReceiver(UserUnlockController userUnlockController) {
        this.controller = userUnlockController;
    }

    final void handleReceive(Context context, Intent intent) {
        // The user id is read from the android.intent.extra.user_handle extra, with -1 when it is
        // missing. It is mapped to a UserHandle through the object that _access$000 returns.
        UserHandle userForUserId = UserUnlockController._access$000(this.controller).getUserForUserId(intent.getIntExtra("android.intent.extra.user_handle", -1));
        // If the id has no matching user, the broadcast is dropped and _access$100 is never
        // called.
        if (userForUserId != null) {
            UserUnlockController._access$100(this.controller, userForUserId);
        }
    }

    public void onReceive(Context context, Intent intent) {
        UserUnlockReceiverLancet.hookOnReceive(this, context, intent);
    }
}
