package com.miui.home.launcher.gadget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Formatter;

import com.miui.home.R;

public class MaMlUtil {
    public interface DownloadDialogCallback {
        boolean onOk();
    }

    public static void showDownloadMaMlWarningDialog(Context context, long sizeInKb, DownloadDialogCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.maml_download_warning, Formatter.formatFileSize(context, sizeInKb * 1024)))
                .setPositiveButton(android.R.string.ok, new MaMlWarningClickLambda(callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static void _lambda$showDownloadMaMlWarningDialog$0(DownloadDialogCallback callback, DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE && !callback.onOk()) {
            dialogInterface.dismiss();
        }
    }
}
