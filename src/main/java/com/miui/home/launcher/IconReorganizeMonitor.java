/*
 * Drives a home-screen reorganization cycle from broadcast actions. An auto-fill or auto-folder
 * action first copies the launcher database under the "_backup_before_reorganize" suffix, and only
 * then lets the launcher rearrange icons. A finished run posts a notification whose revert action
 * sends RESET_HOME, which restores that copy and restarts the process, and a CLEAR_BACKUP alarm
 * deletes the copy. Two static flags carry state between the broadcast path and the static
 * callbacks, so onReorganizeStarted must be paired with onReorganizeFinished or onReorganizeFail
 * to clear the busy flag.
 */
package com.miui.home.launcher;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.launcher.utils.LauncherUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;
import java.util.function.Function;

public class IconReorganizeMonitor extends BroadcastReceiver {
    /**
     * Monitor that other threads can wait on; both end-of-reorganize callbacks reset the flags
     * before notifyAll, so a woken waiter already sees sIsAutoReorganizing as false.
     */
    public static final Object sLock = new Object();

    /**
     * Set only by onDBBackupFinishedForReorgnize and read when the finish notification is built,
     * to pick between its two content strings; cleared at each start, finish and failure.
     */
    private static boolean sBackedUpBDForReorganize = false;
    /**
     * Busy flag: true from a successful backup in onReorganizeStarted until onReorganizeFinished
     * or onReorganizeFail, and while it is set new reorganize requests are refused.
     */
    private static boolean sIsAutoReorganizing = false;

    private void cancelReorganizeNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2000 is the one showReorganizeNotification posts under, so this removes the revert
        // offer.
        notificationManager.cancel(2000);
    }

    private void clearBackup(Context context) {
        cancelReorganizeNotification(context);
        // The notification goes first so its revert button cannot send RESET_HOME for a backup
        // that is being deleted.
        DeviceConfig.clearBackupDB(context, "_backup_before_reorganize");
    }

    public static boolean isAutoReorganizing() {
        return sIsAutoReorganizing;
    }

    private void onBackupDBRestored(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.miui.home.action.CLEAR_BACKUP");
        intent.setPackage(context.getPackageName());
        // This intent has the same action, package and request code 0 as the one in
        // registerClearBackupAlarm, so the PendingIntent matches and the scheduled clear is
        // cancelled.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
        Log.i("Launcher.IconReorganizeMonitor", "cancel clear_backup action");
    }

    public static void onDBBackupFinishedForReorgnize(Context context) {
        // Marks the reorganize backup as present, which switches the finish notification to the
        // folder_desktop_content text.
        sBackedUpBDForReorganize = true;
        onLayoutBackupReady(context);
    }

    public static void onLayoutBackupReady(Context context) {
        // Schedules the clear 7,200,000 ms (two hours) from now; a second call moves the deadline,
        // because registerClearBackupAlarm cancels the earlier alarm first.
        registerClearBackupAlarm(context, 7200000 + System.currentTimeMillis());
    }

    // Routed through the trace hook, which then calls onReceiveBody
    public void onReceive(Context context, Intent intent) {
        IconReorganizeMonitorHooker.hookOnReceive(this, context, intent);
    }

    /**
     * Does nothing past the receive log when there is no launcher or its workspace is still
     * loading.
     */
    final void onReceiveBody(final Context context, final Intent intent) {
        final Launcher launcher = Application.getLauncher();
        String sender = LauncherUtils.getSender(intent);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("receive ");
        stringBuilder.append(intent.getAction());
        stringBuilder.append(" sender ");
        stringBuilder.append(sender);
        Log.i("Launcher.IconReorganizeMonitor", stringBuilder.toString());
        if (launcher != null && !launcher.isWorkspaceLoading()) {
            // CLEAR_BACKUP comes from the alarm and is handled even when the launcher is not
            // visible; the delete runs on the background thread.
            if ("com.miui.home.action.CLEAR_BACKUP".equals(intent.getAction())) {
                BackgroundThread.post(new Runnable() {
                    public void run() {
                        IconReorganizeMonitor.this.clearBackup(context);
                    }
                });
            } else if (launcher.isVisible()) {
                // RESET_HOME comes from the notification's revert action; the restore runs on the
                // background thread.
                if ("com.miui.home.action.RESET_HOME".equals(intent.getAction())) {
                    BackgroundThread.post(new Runnable() {
                        public void run() {
                            IconReorganizeMonitor.this.revertReorganization(context);
                        }
                    });
                } else {
                    // Every other action takes the backup in a parallel task first, and the
                    // consumer dispatches on the result, so the launcher only rearranges icons
                    // once a backup exists.
                    AsyncTaskExecutorHelper.execParallel(new Function<Void, Boolean>() {
                        @Override
                        public Boolean apply(Void param) {
                            return onReorganizeStarted(context);
                        }
                    }, new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean value) {
                            // False means either a reorganize was already running or the backup
                            // failed; in both cases the launcher is left untouched.
                            if (value) {
                                if ("com.miui.home.action.AUTO_FILL_CURRENT".equals(intent.getAction())) {
                                    launcher.autoFillCurrentScreen();
                                } else if ("com.miui.home.action.AUTO_FILL_ALL".equals(intent.getAction())) {
                                    launcher.autoFillAllScreens();
                                } else if ("com.miui.home.action.AUTO_FOLDER_ALL".equals(intent.getAction())) {
                                    launcher.autoCategoryAllIcons();
                                }
                            }
                        }
                    }, null);
                }
            } else {
                Log.d("Launcher.IconReorganizeMonitor", "Launcher not resume return");
            }
        }
    }

    /**
     * Resets both flags but posts no notification, so a failed run offers no revert.
     */
    public static void onReorganizeFail() {
        sIsAutoReorganizing = false;
        sBackedUpBDForReorganize = false;
        synchronized (sLock) {
            sLock.notifyAll();
        }
    }

    public static void onReorganizeFinished(Context context) {
        sIsAutoReorganizing = false;
        // The notification is built before sBackedUpBDForReorganize is cleared, because its text
        // depends on that flag.
        showReorganizeNotification(context);
        sBackedUpBDForReorganize = false;
        synchronized (sLock) {
            sLock.notifyAll();
        }
    }

    final boolean onReorganizeStarted(final Context context) {
        // Refuses a second run while one is in progress, without touching the existing backup.
        if (sIsAutoReorganizing) {
            return false;
        }
        // Cleared here so a flag left over from an earlier run cannot pick the wrong notification
        // text.
        sBackedUpBDForReorganize = false;
        if (DeviceConfig.backupDB(context, "_backup_before_reorganize")) {
            sIsAutoReorganizing = true;
            return true;
        }
        // The Toast is posted to the UI thread because this method runs inside the background
        // task.
        Utilities.useLauncherToRunOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, R.string.backup_fail, Toast.LENGTH_SHORT).show();
            }
        });
        return false;
    }

    private static void registerClearBackupAlarm(Context context, long millisTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent("com.miui.home.action.CLEAR_BACKUP");
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // Cancelling first keeps a single clear alarm pending; type 0 is RTC_WAKEUP, so it fires
        // at the given wall-clock time, e.g. now + 7200000 from onLayoutBackupReady.
        alarmManager.cancel(pendingIntent);
        alarmManager.setExact(0, millisTime, pendingIntent);
        Log.i("Launcher.IconReorganizeMonitor", "register clear_backup action");
    }

    private void revertReorganization(final Context context) {
        cancelReorganizeNotification(context);
        if (DeviceConfig.restoreBackupDB(context, "_backup_before_reorganize")) {
            onBackupDBRestored(context);
            // After a successful restore the process is killed, so no in-memory layout from before
            // the restore survives; the return skips the failure toast.
            Process.killProcess(Process.myPid());
            return;
        }
        Utilities.useLauncherToRunOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(context, R.string.restore_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void showReorganizeNotification(Context context) {
        String notificationContent;
        PendingIntent clickIntent = PendingIntent.getActivity(context, 0, new Intent(context, Launcher.class), PendingIntent.FLAG_IMMUTABLE);
        Intent intentCancel = new Intent("com.miui.home.action.RESET_HOME");
        intentCancel.setPackage(context.getPackageName());
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context, 0, intentCancel, PendingIntent.FLAG_IMMUTABLE);
        String notificationTitle = context.getResources().getString(R.string.origin_desktop);
        // Time of the last automatic backup; -1 means none was recorded, and then no notification
        // is shown at all.
        long lastBackupDbTime = PreferenceUtils.getLong(context, "pref_key_auto_backup_time", -1L);
        if (lastBackupDbTime == -1) {
            return;
        }
        // For example, a backup taken at 14:05 local time gives "14:05" for the content string.
        String time = new SimpleDateFormat("HH:mm").format(new Date(lastBackupDbTime));
        if (sBackedUpBDForReorganize) {
            notificationContent = context.getString(R.string.folder_desktop_content);
            notificationContent = String.format(notificationContent, new Object[]{Integer.valueOf(2), time});
        } else {
            notificationContent = context.getString(R.string.origin_desktop_content);
            notificationContent = String.format(notificationContent, new Object[]{time});
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle extras = new Bundle();
        extras.putBoolean("miui.showAction", true);
        Notification.Builder builder;
        // Notification channels exist from API 26 on; the channel is created on every call, and
        // creating an existing one keeps the settings it already has.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "HOME_REORGANIZE_CHANNEL";
            notificationManager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.desktop_reorganize), 4));
            builder = new Notification.Builder(context, channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        Notification.Builder builder2 = builder.setSmallIcon(R.drawable.small_notification_icon);
        // The revert action carries cancelIntent, whose RESET_HOME broadcast comes back to
        // onReceiveBody; setAutoCancel removes the notification when its body is tapped.
        Notification notification = builder2.setContentTitle(notificationTitle).setContentText(notificationContent).setContentIntent(clickIntent).setAutoCancel(true).setExtras(extras).setPriority(1).addAction(-1, context.getString(R.string.action_revert), cancelIntent).setShowWhen(true).setWhen(System.currentTimeMillis()).build();
        notificationManager.notify(2000, notification);
    }
}
