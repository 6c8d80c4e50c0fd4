/*
 * Starts RecentsActivity and follows its recents_relay view. The view is invisible while the
 * mirror package is installed but no icon has been shown. It becomes visible once the SDK's relay
 * icon callback reports show and update. A click calls the provider method
 * "performRelayIconClick", starts an intent with the home category and hides the view again.
 * Without the mirror package the view is GONE. MirrorService is registered as the provider the
 * click path calls, and it records each call's method name.
 */
package com.xiaomi.mirror.synergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.recents.RecentsActivity;
import com.miui.home.recents.relay.RelayIconInRecents;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mirroring service's relay icon shows in recents; a tap hands the app over and leaves recents. */
@RunWith(RobolectricTestRunner.class)
public class RelayIconInRecentsTest {
    /**
     * Static because Robolectric creates the provider instance itself, so the test cannot reach
     * its fields otherwise. It is never cleared, and only one test calls into the provider.
     */
    static final List<String> sCalls = new ArrayList<>();

    public static class MirrorService extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Returns a null Bundle, so the caller gets no result data from the call.
         */
        public Bundle call(String method, String arg, Bundle extras) { sCalls.add(method); return null; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A bare PackageInfo is enough to make the package appear installed.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(Application.getInstance().getPackageManager()).installPackage(info);
    }

    @Test
    public void relayIconShowsTheMirroredAppATapHandsItOverAndHideHidesIt() {
        install("com.xiaomi.mirror");
        install("com.example.notes");
        // Runs after the installs, so the relay setup sees the mirror package and the mirrored
        // app.
        ApplicationConfig.initRelayInRecents(Application.getInstance());
        // Registers the provider under the authority that the click path calls.
        Robolectric.setupContentProvider(MirrorService.class, "com.xiaomi.mirror.synergy");
        ActivityController<RecentsActivity> recents = Robolectric.buildActivity(RecentsActivity.class).setup();
        RelayIconInRecents relay = recents.get().findViewById(R.id.recents_relay);
        assertEquals(View.INVISIBLE, relay.getVisibility());

        // Drives the SDK's static relay icon callback directly, in the order show, then update.
        MiuiSynergySdk.sRelayIconCallback.onIconShow();
        MiuiSynergySdk.sRelayIconCallback.onIconUpdate("com.example.notes", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), "Notes", "Laptop", DeviceType.PC, "dev1", true);
        // The view is updated through the main looper, so nothing becomes visible until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, relay.getVisibility());

        relay.performClick();
        // Idles for 2 s so that delayed steps after the click also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("performRelayIconClick"), sCalls);
        // The next started activity has the home category, which is how the tap leaves recents.
        assertTrue(shadowOf(Application.getInstance()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(View.INVISIBLE, relay.getVisibility());
        // Takes the activity through the rest of its lifecycle before the test ends.
        recents.pause().stop().destroy();
    }

    @Test
    public void withoutTheMirroringServiceTheRelayIconIsGone() {
        ApplicationConfig.initRelayInRecents(Application.getInstance());
        ActivityController<RecentsActivity> recents = Robolectric.buildActivity(RecentsActivity.class).setup();
        // Nothing is installed in this test, so the view is GONE rather than INVISIBLE.
        assertEquals(View.GONE, recents.get().findViewById(R.id.recents_relay).getVisibility());
        recents.pause().stop().destroy();
    }
}
