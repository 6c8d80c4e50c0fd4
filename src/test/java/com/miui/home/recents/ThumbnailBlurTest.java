/*
 * Checks that the task loader's thumbnail-blur package set follows the system setting under KEY.
 * The three cases are a default list written on an unprovisioned device, a later change to the
 * setting, and a package-data-cleared broadcast for the security-center package that refills the
 * set. Each test calls getRecentsImpl before it looks at the loader. Loading is not finished on
 * return, so the tests poll with await rather than idling the looper once.
 */
package com.miui.home.recents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MiuiSettings;
import android.provider.Settings;

import com.android.systemui.shared.recents.model.RecentsTaskLoader;
import com.miui.home.launcher.Application;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailBlurTest {
    private static final String KEY = MiuiSettings.System.MIUI_RECENTS_PRIVACY_THUMBNAIL_BLUR;
    private final ContentResolver mResolver = Application.getInstance().getContentResolver();

    /**
     * Polls done up to 100 times, sleeping 20 ms and then draining the main looper each round, so
     * it waits at most about 2 seconds. On timeout it returns quietly and leaves the next
     * assertion to report the failure.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Looked up on every call through RecentsModel.getInstance rather than kept in a field, so
     * each check sees whatever loader the model holds at that moment.
     */
    private RecentsTaskLoader loader() {
        return RecentsModel.getInstance(Application.getInstance()).getTaskLoader();
    }

    @Test
    public void unprovisionedDeviceGetsTheDefaultSensitiveList() throws Exception {
        Settings.Global.putInt(mResolver, Settings.Global.DEVICE_PROVISIONED, 0);
        // Empties the loader's set first, so the poll below can only end once the set is filled
        // again.
        loader().setThumbnailBlurPkgSet(new java.util.HashSet<>());
        Application.getInstance().getRecentsImpl();
        await(() -> loader().isThumbnailBlur("com.paypal.android.p2pmobile"));
        // The poll watches the loader, but this line checks that the setting itself now holds the
        // default list.
        assertTrue(Settings.System.getString(mResolver, KEY).contains("com.google.android.apps.walletnfcrel"));
    }

    @Test
    public void privacySettingChangesReachTheTaskLoader() throws Exception {
        Settings.Global.putInt(mResolver, Settings.Global.DEVICE_PROVISIONED, 1);
        Settings.System.putString(mResolver, KEY, "com.example.bank");
        Application.getInstance().getRecentsImpl();
        await(() -> loader().isThumbnailBlur("com.example.bank"));
        assertTrue(loader().isThumbnailBlur("com.example.bank"));

        // After the second write only the main looper is idled, with no polling. The change is
        // therefore expected to reach the loader through main-looper work alone.
        Settings.System.putString(mResolver, KEY, "com.example.bank,com.example.notes");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader().isThumbnailBlur("com.example.notes"));
        // The setting must read back as exactly the string written, with both packages in the same
        // order.
        assertEquals("com.example.bank,com.example.notes", Settings.System.getString(mResolver, KEY));
    }

    @Test
    public void clearingTheSecurityCenterDataReloadsTheList() throws Exception {
        Settings.System.putString(mResolver, KEY, "com.example.bank");
        Application.getInstance().getRecentsImpl();
        await(() -> loader().isThumbnailBlur("com.example.bank"));
        // The extra sleep and idle let any initial load still in flight finish. Without them it
        // could refill the set after it is emptied on the next line and make the broadcast check
        // meaningless.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        loader().setThumbnailBlurPkgSet(new java.util.HashSet<>());
        // The set is now empty while the setting still names com.example.bank. It must be refilled
        // from the setting within 100 ms of main-looper time after this broadcast.
        Application.getInstance().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_DATA_CLEARED, Uri.parse("package:com.miui.securitycenter")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(loader().isThumbnailBlur("com.example.bank"));
    }
}
