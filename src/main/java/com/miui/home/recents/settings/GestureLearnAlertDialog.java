/*
 * Wraps a learn-gestures AlertDialog and reports why it was dismissed through a consumer given at
 * construction. _lambda$new$0 and _lambda$new$1 record LEARN or CANCEL, and _lambda$new$2 passes
 * the recorded status to the consumer. A dismissal without either choice, such as a back press,
 * therefore reports OTHER.
 */
package com.miui.home.recents.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.miui.home.R;

import java.util.function.Consumer;

public class GestureLearnAlertDialog {
    private final AlertDialog mDialog;
    private final Consumer<DismissStatus> mOnDismiss;
    private DismissStatus mDismissStatus = DismissStatus.OTHER;

    public enum DismissStatus {
        LEARN,
        CANCEL,
        OTHER
    }

    public GestureLearnAlertDialog(Context context, Consumer<DismissStatus> onDismiss) {
        this.mOnDismiss = onDismiss;
        this.mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.gesture_learn_dialog_title)
                .setMessage(R.string.gesture_learn_dialog_message)
                .setPositiveButton(R.string.gesture_learn_dialog_learn, new _$$Lambda$GestureLearnAlertDialog$2bA7_KrLqmIIcoiOA4_uoGyvGcw(this))
                .setNegativeButton(android.R.string.cancel, new _$$Lambda$GestureLearnAlertDialog$7dgelwRCkU7PA4vFbm0S2PIM_gk(this))
                .create();
        this.mDialog.setOnDismissListener(new _$$Lambda$GestureLearnAlertDialog$dF4cX6ZekK391_CrDr_z7FiKYoY(this));
    }

    public void _lambda$new$0$GestureLearnAlertDialog(DialogInterface dialogInterface, int which) {
        this.mDismissStatus = DismissStatus.LEARN;
        // The choice is recorded before the dialog's dismissal reports it, and the learn click is
        // also logged for analytics.
        AnalyticsUtils.trackClickLearnBtnEvent();
    }

    public void _lambda$new$1$GestureLearnAlertDialog(DialogInterface dialogInterface, int which) {
        this.mDismissStatus = DismissStatus.CANCEL;
    }

    public void _lambda$new$2$GestureLearnAlertDialog(DialogInterface dialogInterface) {
        this.mOnDismiss.accept(this.mDismissStatus);
    }

    public void show() {
        // Reset on every show so that a status from an earlier showing does not carry over into
        // this one.
        this.mDismissStatus = DismissStatus.OTHER;
        this.mDialog.show();
        AnalyticsUtils.trackShowLearnGesturesDialogEvent();
    }

    public boolean isShowing() {
        return this.mDialog.isShowing();
    }

    public void dismiss() {
        this.mDialog.dismiss();
    }
}
