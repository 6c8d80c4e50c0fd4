/*
 * Dialog button listener that forwards the dialog, the clicked button's which value and the
 * captured DownloadDialogCallback to MaMlUtil's static _lambda$showDownloadMaMlWarningDialog$0 on
 * each click.
 */
package com.miui.home.launcher.gadget;

import android.content.DialogInterface;

public final class MaMlWarningClickLambda implements DialogInterface.OnClickListener {
    private final MaMlUtil.DownloadDialogCallback downloadDialogCallback;

    public MaMlWarningClickLambda(MaMlUtil.DownloadDialogCallback downloadDialogCallback) {
        this.downloadDialogCallback = downloadDialogCallback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MaMlUtil._lambda$showDownloadMaMlWarningDialog$0(this.downloadDialogCallback, dialogInterface, which);
    }
}
