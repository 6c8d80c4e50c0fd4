/*
 * Sends broadcasts to InstallApkReceiver and checks both the quick-settings tile list in the
 * secure setting sysui_qs_tiles and the notifications the receiver posts. Installing the tile's
 * package posts one notification with two actions on a channel named after the package. The
 * add-icon action inserts the tile just before a trailing edit entry, and removing the package
 * takes it out again. The receiver's work is not finished when the broadcast returns, so send
 * idles the main looper and then polls a condition.
 */
package com.miui.home.launcher.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallApkReceiverTest {
    /**
     * Tile entry the receiver is expected to write, compared verbatim against the setting.
     */
    private static final String TILE = "custom(com.amazon.dee.app/com.amazon.alexa.handsfree.settings.quicksettings.AlexaQuickSettingService)";
    private Application mContext;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Package broadcasts carry a package: data URI and are aimed at the receiver class explicitly;
     * the add-icon intent has no data and is limited to this app's package. Polls done up to 100
     * times, 20 ms apart, and returns silently on timeout.
     */
    private void send(Intent intent, BooleanSupplier done) throws InterruptedException {
        if (intent.getData() != null) {
            intent.setClass(mContext, InstallApkReceiver.class);
        }
        mContext.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
    }

    private String tiles() {
        return Settings.Secure.getString(mContext.getContentResolver(), "sysui_qs_tiles");
    }

    /**
     * Installs the package with an 8x8 bitmap icon, sends PACKAGE_ADDED and waits until at least
     * one notification has been posted.
     */
    private NotificationManager installAlexa() throws InterruptedException {
        PackageInfo alexa = new PackageInfo();
        alexa.packageName = "com.amazon.dee.app";
        shadowOf(mContext.getPackageManager()).installPackage(alexa);
        shadowOf(mContext.getPackageManager()).setApplicationIcon("com.amazon.dee.app",
                new BitmapDrawable(mContext.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        NotificationManager nm = mContext.getSystemService(NotificationManager.class);
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.amazon.dee.app")),
                () -> !shadowOf(nm).getAllNotifications().isEmpty());
        return nm;
    }

    @Test
    public void installingAlexaOffersTheTile() throws InterruptedException {
        Settings.Secure.putString(mContext.getContentResolver(), "sysui_qs_tiles", "wifi,bt,edit");
        NotificationManager nm = installAlexa();

        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // Two actions, and a channel id equal to the package name.
        assertEquals(2, notification.actions.length);
        assertEquals("com.amazon.dee.app", notification.getChannelId());
    }

    @Test
    public void installingAlexaWithNoTileListYetStillOffersTheTile() throws InterruptedException {
        // No tile list has been written in this test, yet exactly one notification is still
        // posted.
        NotificationManager nm = installAlexa();

        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }

    @Test
    public void confirmAddsTileBeforeEditAndRemovalTakesItOut() throws InterruptedException {
        Settings.Secure.putString(mContext.getContentResolver(), "sysui_qs_tiles", "wifi,bt,edit");
        // NOTIFYID 7 travels with the confirm action; the tile lands between bt and edit, as the
        // next assertion shows.
        send(new Intent("com.amazon.dee.app.addicon").setPackage(mContext.getPackageName()).putExtra("NOTIFYID", 7),
                () -> tiles().contains(TILE));
        assertEquals("wifi,bt," + TILE + ",edit", tiles());

        // Removal restores the list exactly as it was before the add.
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.amazon.dee.app")),
                () -> !tiles().contains(TILE));
        assertEquals("wifi,bt,edit", tiles());
    }

    @Test
    public void tileListNotEndingWithEditIsLeftAlone() throws InterruptedException {
        Settings.Secure.putString(mContext.getContentResolver(), "sysui_qs_tiles", "edit,wifi");
        // done is always false, so send waits all 100 polls, about two seconds, before checking
        // that the list with edit first is unchanged and that no notification was posted.
        send(new Intent("com.amazon.dee.app.addicon").setPackage(mContext.getPackageName()), () -> false);
        assertEquals("edit,wifi", tiles());
        assertTrue(shadowOf(mContext.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
