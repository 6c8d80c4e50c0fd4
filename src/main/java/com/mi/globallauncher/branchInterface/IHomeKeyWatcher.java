/*
 * Detects home-key presses by listening for the system broadcast that closes system dialogs and
 * checking its reason extra. HomeKeyWatcher is both the receiver and the register/unregister
 * contract. Callers must pair register with unRegister on the same context.
 */
package com.mi.globallauncher.branchInterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public interface IHomeKeyWatcher {
    void register(Context context);

    void unRegister(Context context);

    class HomeKeyWatcher extends BroadcastReceiver implements IHomeKeyWatcher {
        private final HomePressListener mListener;

        public interface HomePressListener {
            void onHomeKeyPressed();
        }

        public HomeKeyWatcher(HomePressListener listener) {
            this.mListener = listener;
        }

        @Override
        public void register(Context context) {
            // Registered as exported so the system broadcast can reach it.
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
        }

        @Override
        public void unRegister(Context context) {
            context.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons for closing dialogs are ignored. The constant comes first, so a
            // missing reason extra yields false instead of a null dereference.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                this.mListener.onHomeKeyPressed();
            }
        }
    }
}
