/*
 * Helpers for downloading MaML widget resources. showDownloadMaMlWarningDialog asks the user to
 * confirm a download of a given size and passes the OK press to a callback. MaMlDownloadReceiver
 * handles two broadcasts. A download progress report either advances a pending widget's progress
 * view or installs the widget once the download is complete. A connectivity change retries every
 * launcher MaML item whose status is not 1. Both paths read the items from the running Launcher
 * and do nothing when there is none.
 */
package com.miui.home.launcher.gadget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.widget.WidgetSettingHelper;

import com.miui.home.R;

public class MaMlUtil {
    /**
     * The result of onOk decides whether the dialog is dismissed explicitly: false leads to
     * dismiss.
     */
    public interface DownloadDialogCallback {
        boolean onOk();
    }

    public static void showDownloadMaMlWarningDialog(Context context, long sizeInKb, DownloadDialogCallback callback) {
        // The size arrives in kilobytes and is multiplied by 1024 because Formatter expects bytes,
        // so 2048 KB is formatted from 2,097,152 bytes. Cancel has no listener and only closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.maml_download_warning, Formatter.formatFileSize(context, sizeInKb * 1024)))
                .setPositiveButton(android.R.string.ok, new MaMlWarningClickLambda(callback))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    static void _lambda$showDownloadMaMlWarningDialog$0(DownloadDialogCallback callback, DialogInterface dialogInterface, int which) {
        // Only the positive button counts; dismiss is called when onOk returns false.
        if (which == DialogInterface.BUTTON_POSITIVE && !callback.onOk()) {
            dialogInterface.dismiss();
        }
    }

    // the theme store reports the download of a MaML resource; a lost connection back again retries the pending ones
    public static class MaMlDownloadReceiver extends BroadcastReceiver {
        public static final String ACTION_DOWNLOAD_PROGRESS = "com.miui.home.action.MAML_DOWNLOAD_PROGRESS";

        /**
         * One filter covers both the progress action and connectivity changes, so a single
         * registration feeds both branches of the handler.
         */
        public static IntentFilter getIntentFilter() {
            IntentFilter filter = new IntentFilter(ACTION_DOWNLOAD_PROGRESS);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receiving is handed to the hook class along with this receiver, the context and the
            // intent.
            MaMlDownloadReceiverLancet.hookOnReceive(this, context, intent);
        }

        public void onReceive$___twin___(Context context, Intent intent) {
            if (ACTION_DOWNLOAD_PROGRESS.equals(intent.getAction())) {
                // Missing extras default to -1 downloaded and 0 total, which never counts as
                // complete below.
                onDownloadProgress(intent.getStringExtra("productId"), intent.getIntExtra("downloadSize", -1), intent.getIntExtra("totalSize", 0));
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Any connectivity change, gained or lost, leads to a retry attempt; the checks on
                // the current network happen later on the main thread.
                download(context);
            }
        }

        private void download(Context context) {
            // The retry runs on the main looper, so it reads the launcher's items and starts
            // installs on the UI thread, whatever thread delivered the broadcast.
            new Handler(Looper.getMainLooper()).post(new MaMlDownloadRunnableLambda(this, context));
        }

        public void _lambda$download$0$MaMlUtil$MaMlDownloadReceiver(Context context) {
            Launcher launcher = Application.getLauncher();
            ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
            // With no ConnectivityManager or no capabilities for the active network, caps is null
            // and the retry is skipped.
            NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
            // When the download-only-on-Wi-Fi setting is on, a network without the Wi-Fi transport
            // stops the retry, so a cellular-only connection installs nothing.
            if (launcher == null || caps == null || (WidgetSettingHelper.getInstance().isMamlDownloadOnlyWifi() && !caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {
                return;
            }
            for (MaMlWidgetInfo info : launcher.getMaMlItems()) {
                // Every item whose status is not 1 is retried, however many there are.
                if (info.status != 1) {
                    launcher.installMaMl(info);
                }
            }
        }

        private void onDownloadProgress(String productId, int downloadSize, int totalSize) {
            Launcher launcher = Application.getLauncher();
            // A report without a product id would match nothing, so it is dropped early.
            if (launcher == null || TextUtils.isEmpty(productId)) {
                return;
            }
            // Matches items with this product id whose status is not 1; items already in status 1
            // ignore further reports.
            MaMlProgressPredicateLambda isDownloading = new MaMlProgressPredicateLambda(productId);
            for (MaMlWidgetInfo info : launcher.getMaMlItems()) {
                if (!isDownloading.test(info)) {
                    continue;
                }
                // Complete only when a positive total is known and reached: 500 of 500 installs,
                // 250 of 500 updates the progress view, and a report without sizes (-1 of 0) also
                // just updates it.
                if (totalSize > 0 && downloadSize >= totalSize) {
                    // Every matching item is handled, so several widgets waiting on the same
                    // product all install.
                    launcher.installMaMl(info);
                } else if (info.hostView != null && info.hostView.getHostView() instanceof MaMlPendingHostView) {
                    ((MaMlPendingHostView) info.hostView.getHostView()).updateProgress(downloadSize, totalSize);
                }
            }
        }

        public static boolean _lambda$onDownloadProgress$2(String productId, MaMlWidgetInfo info) {
            // productId is non-empty here because onDownloadProgress returns early otherwise.
            return info.status != 1 && productId.equals(info.productId);
        }
    }
}
