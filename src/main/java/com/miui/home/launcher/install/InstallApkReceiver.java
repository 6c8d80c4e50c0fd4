/*
 * Reacts to package broadcasts for one target package (ALEXA_PACKAGE_NAME) by offering, through a
 * notification with two action buttons, to add that package's quick settings tile to the system
 * tile list. onReceive passes every intent to postReceive, which runs on BackgroundThread. There,
 * an install while the tile is absent calls sendNotification, and a full uninstall calls
 * removeIcon. The notification's own "addicon" and "cancelicon" broadcasts both cancel the
 * notification, and "addicon" also calls addIcon. The tile list is the secure setting
 * "sysui_qs_tiles", a comma-separated string that addIcon and removeIcon edit by plain text
 * replacement, and mManager is set at the start of each background run and read by notify and the
 * cancel branches.
 */
package com.miui.home.launcher.install;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

public class InstallApkReceiver extends BroadcastReceiver {
    private final String TAG = "InstallApkReceiver";
    /**
     * Tile spec text that is inserted into the comma-separated tile list; the contains checks
     * match it as a substring of the setting.
     */
    private final String ALEXA_TILE = "custom(com.amazon.dee.app/com.amazon.alexa.handsfree.settings.quicksettings.AlexaQuickSettingService)";
    /**
     * Matched with endsWith against intent data strings, and used to load the package's icon and
     * label.
     */
    private final String ALEXA_PACKAGE_NAME = "com.amazon.dee.app";
    /**
     * Extra key that carries the notification id to the action broadcasts, so they can cancel the
     * same notification.
     */
    private final String EXTRA_NOTIFID = "NOTIFYID";
    private final String SYSUI_QS_TILES = "sysui_qs_tiles";
    /**
     * Used as both the channel id and the channel name.
     */
    private String channel_id = "com.amazon.dee.app";
    private String channel_name = "com.amazon.dee.app";
    /**
     * Set again on each background run in postReceive; notify returns false while it is still
     * null.
     */
    protected NotificationManager mManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The work is deferred to a background thread, so onReceive returns at once; the posted
        // Runnable captures the context and the intent.
        this.postReceive(context, intent);
    }

    /**
     * Inserts the tile just before the trailing "edit" entry, for example "wifi,bt,edit" becomes
     * "wifi,bt,<tile>,edit". Nothing is written when the setting is null, already contains the
     * tile, or does not end with "edit".
     */
    private void addIcon(Context context) {
        Log.e(TAG, "addIcon");
        String curSettings = Settings.Secure.getString(context.getContentResolver(), "sysui_qs_tiles");

        if (curSettings != null && !curSettings.contains(ALEXA_TILE)) {
            if (curSettings.endsWith("edit")) {
                // replace acts on every occurrence of ",edit" in the string, not only on the last
                // one.
                String settingsAppendAlextTile = curSettings.replace(",edit", "," + ALEXA_TILE + ",edit");
                Settings.Secure.putString(context.getContentResolver(), "sysui_qs_tiles", settingsAppendAlextTile);
            }
        }
    }

    /**
     * On API 26 and above, creates the high-importance channel the first time it is needed and
     * returns its id. Below API 26 there are no channels, and null is returned.
     */
    private String getChannelId(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager.getNotificationChannel(channel_id) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channel_id, channel_name, NotificationManager.IMPORTANCE_HIGH));
            }
            return channel_id;
        } else {
            return null;
        }
    }

    /**
     * Returns false without posting when postReceive has not yet set mManager. Otherwise it
     * attaches the channel and posts under notifyId, which replaces any notification already shown
     * with that id.
     */
    private boolean notify(Notification.Builder builder, int notifyId) {
        if (this.mManager == null) return false;

        // The return value is ignored because setChannelId changes the builder in place.
        setChannelId(mManager, builder);

        this.mManager.notify(notifyId, builder.build());
        return true;
    }

    private void postReceive(final Context context, final Intent intent) {
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                // Fetched again on every broadcast, so notify and the cancel branches below use
                // the current system service.
                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    // getDataString gives a URI string such as "package:<name>", which is why the
                    // checks below use endsWith rather than equals.
                    String packageName = intent.getDataString();
                    Log.e(TAG, "install:" + packageName);
                    String curSettings = Settings.Secure.getString(context.getContentResolver(), "sysui_qs_tiles");
                    // Offers the tile only when the setting is null or does not yet contain the
                    // tile.
                    if (null != packageName && packageName.endsWith(ALEXA_PACKAGE_NAME) && (curSettings == null || !curSettings.contains(ALEXA_TILE))) {
                        sendNotification(context);
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    String packageName = intent.getDataString();
                    Log.e(TAG, "uninstall:" + packageName);
                    // EXTRA_REPLACING is true when the removal is part of an update, so the tile
                    // stays through an upgrade of the package.
                    if (null != packageName && packageName.endsWith(ALEXA_PACKAGE_NAME)
                            && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                        removeIcon(context);
                    }
                } else if ("com.amazon.dee.app.addicon".equals(intent.getAction())) {
                    // Both action branches read the id that sendNotification stored in the extra;
                    // 0 is the fallback when the extra is absent.
                    int type = intent.getIntExtra(EXTRA_NOTIFID, 0);
                    // Tapping an action button does not dismiss the notification on its own, so it
                    // is cancelled here before the tile is added.
                    mManager.cancel(type);
                    addIcon(context);
                } else if ("com.amazon.dee.app.cancelicon".equals(intent.getAction())) {
                    int type = intent.getIntExtra(EXTRA_NOTIFID, 0);
                    mManager.cancel(type);
                }

            }
        });

    }

    /**
     * Deletes the tile entry together with the comma that follows it, for example
     * "wifi,<tile>,edit" becomes "wifi,edit". Nothing is written when the setting is null or does
     * not contain the tile.
     */
    private void removeIcon(Context context) {
        Log.e(TAG, "removeIcon");
        String curSettings = Settings.Secure.getString(context.getContentResolver(), "sysui_qs_tiles");

        if (curSettings != null && curSettings.contains(ALEXA_TILE)) {
            String settingsRemovedAlexaTile = curSettings.replace(ALEXA_TILE + ",", "");
            Settings.Secure.putString(context.getContentResolver(), "sysui_qs_tiles", settingsRemovedAlexaTile);
        }
    }

    /**
     * The title is the target package's label and the large icon is its app icon. The "no" and
     * "yes" actions broadcast cancelicon and addicon back within this app's package. Returns
     * without posting when the icon cannot be loaded.
     */
    private void sendNotification(Context context) {
        android.graphics.drawable.Icon largeIcon = getAlexaSmallIcons(context);
        if (largeIcon == null) return;
        // The id comes from the hash of the notification text, so repeated installs reuse one id
        // and replace the earlier notification. A negative hash such as -5 becomes 5.
        int notifyId = context.getResources().getString(R.string.alexa_notification_text).hashCode();
        if (notifyId < 0) {
            notifyId = -notifyId;
        }
        Intent deleteIntent = new Intent("com.amazon.dee.app.cancelicon");
        // setPackage restricts delivery of both broadcasts to this app's own package.
        deleteIntent.setPackage(context.getPackageName());
        deleteIntent.putExtra(EXTRA_NOTIFID, notifyId);
        Intent snoozeIntent = new Intent("com.amazon.dee.app.addicon");
        snoozeIntent.setPackage(context.getPackageName());
        snoozeIntent.putExtra(EXTRA_NOTIFID, notifyId);

        // Both PendingIntents share the request code notifyId but have different actions, so they
        // stay distinct. FLAG_UPDATE_CURRENT refreshes the NOTIFYID extra when a PendingIntent is
        // reused.
        PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(context, notifyId, snoozeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notifyId, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Action.Builder noConfirmAction = new Notification.Action.Builder(null,
                context.getResources().getString(R.string.alexa_notification_no), deletePendingIntent);
        Notification.Action.Builder confirmAction = new Notification.Action.Builder(null,
                context.getResources().getString(R.string.alexa_notification_yes), snoozePendingIntent);
        Notification.Builder noti = new Notification.Builder(context);
        noti.setAutoCancel(true)
                .setContentTitle(getAppName(context))
                .setContentText(context.getResources().getString(R.string.alexa_notification_text))
                .setSmallIcon(R.drawable.alexa_icon_small)
                .addAction(noConfirmAction.build())
                .addAction(confirmAction.build())
                .setLargeIcon(largeIcon);

        notify(noti, notifyId);
    }

    /**
     * Calls getChannelId, which also creates the channel when it is missing. The channel is set on
     * the builder only on API 26 and above, when the id is non-empty.
     */
    private Notification.Builder setChannelId(NotificationManager notificationManager, Notification.Builder builder) {
        if (TextUtils.isEmpty(getChannelId(notificationManager)) || Build.VERSION.SDK_INT < 26) {
            return builder;
        } else {
            return builder.setChannelId(channel_id);
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new bitmap. ARGB_8888 is chosen when the
     * drawable is not opaque, so transparency is kept; otherwise the smaller RGB_565 is used.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Now we create a bitmap from the drawable
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns null below API 23 or when the target package is not installed, and sendNotification
     * then skips the notification.
     */
    public Icon getAlexaSmallIcons(Context context) {
        Icon icon = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                icon = Icon.createWithBitmap(drawableToBitmap(context.getPackageManager().getApplicationIcon(ALEXA_PACKAGE_NAME)));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Falls back to the hard-coded default label when the package lookup or the label load throws.
     */
    public String getAppName(Context context) {
        String result = "Amazon Alexa";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(ALEXA_PACKAGE_NAME, PackageManager.GET_META_DATA);
            result = applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }
}
