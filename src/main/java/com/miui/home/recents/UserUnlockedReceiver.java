/*
 * Broadcast receiver that the service registers while the device is locked. onReceive goes through
 * a tracing wrapper, and on USER_UNLOCKED it posts the service's unlock setup to the main thread.
 */
package com.miui.home.recents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UserUnlockedReceiver extends BroadcastReceiver {
    final TouchInteractionService mTouchInteractionService;

    UserUnlockedReceiver(TouchInteractionService touchInteractionService) {
        this.mTouchInteractionService = touchInteractionService;
    }

    final void handleReceive(Context context, Intent intent) {
        if ("android.intent.action.USER_UNLOCKED".equals(intent.getAction())) {
            // Posting runs the setup on the main-thread handler rather than inside this receive
            // call; other actions are ignored.
            TouchInteractionService.MAIN_THREAD_EXECUTOR.getHandler().post(() -> this.mTouchInteractionService.initWhenUserUnlocked());
            Log.d("TouchInteractionService", "onReceive    ACTION_USER_UNLOCKED");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UserUnlockedReceiverLancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }
}
