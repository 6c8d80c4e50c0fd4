/*
 * Dialog that reports a home-key press to its callback while it is started. Between onStart and
 * onStop it listens for the system close-dialogs broadcast, and it calls onHomeKeyPressed only
 * when the broadcast's reason extra is homekey.
 */
package com.mi.globallauncher.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class GeneralDialog extends Dialog {
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private GeneralDialogCallBack mCallBack;
    private final BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other or missing reason is ignored, and so is every broadcast when the callback
            // is null.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY)) && mCallBack != null) {
                mCallBack.onHomeKeyPressed();
            }
        }
    };

    public GeneralDialog(Context context, GeneralDialogCallBack callBack) {
        super(context);
        mCallBack = callBack;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so the receiver is registered only while the
        // dialog is started.
        getContext().registerReceiver(mHomeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_EXPORTED);
    }

    @Override
    protected void onStop() {
        getContext().unregisterReceiver(mHomeKeyReceiver);
        super.onStop();
    }

    public interface GeneralDialogCallBack {
        void onHomeKeyPressed();
    }
}
