/*
 * Registers a content provider under the quick search box's transfer authority, then checks that
 * the search bar reads its single row and switches its extra area to a transfer panel. A tap on
 * the panel starts the row's intent and reports back through the provider's call method. The row
 * contents and the calls received live in static fields, so all tests share them: sAction sets the
 * row's action column, and sActions collects "action:extra" strings in order of arrival.
 * startHomeWithTransferEntry does the setup in the order the launcher needs and ends with a change
 * notification on the transfer URI.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The quick search box's transfer entry replaces the bar's panel when its provider changes, and a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTransferTest {
    /**
     * The authority matches the ProviderInfo registered below; a notifyChange on this URI is what
     * the tests use to make the launcher look at the entry.
     */
    static final Uri URI = Uri.parse("content://com.android.quicksearchbox.xiaomi/transfer");
    /**
     * Filled by TransferProvider.call with one entry per call, such as "onShow:d1"; nothing clears
     * it between tests except an explicit clear().
     */
    static final List<String> sActions = new ArrayList<>();
    /**
     * Value of the "action" column in the single row; a test that changes it has to put "0" back,
     * because the field outlives the test.
     */
    static String sAction = "0";

    // stands in for the quick search box app's transfer provider
    public static class TransferProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores every query argument and always returns the same single row of eight columns,
         * whose action column comes from sAction.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"title", "icon", "intent", "type", "show_time", "text_show_time", "action", "data_id"});
            cursor.addRow(new Object[]{"Flight check-in", "", "intent:#Intent;action=com.example.CHECK_IN;launchFlags=0x10000001;end", "trip", 0, 0, sAction, "d1"});
            return cursor;
        }
        public Bundle call(String method, String arg, Bundle extras) {
            // A missing key shows up as the text "null" in the stored entry, because string
            // concatenation renders null that way.
            sActions.add(extras.getString("action") + ":" + extras.getString("extra"));
            return null;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Three rounds of background-then-main draining, so work that passes between the two loopers
     * up to three times has settled before the assertions.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static Launcher startHomeWithTransferEntry() {
        HomeScreenTest.install("com.android.quicksearchbox", "Search");
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.android.quicksearchbox.xiaomi";
        info.packageName = "com.android.quicksearchbox";
        info.name = TransferProvider.class.getName();
        // The package manager has to know the provider for the authority to resolve;
        // buildContentProvider then creates the instance bound to that same info.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        Robolectric.buildContentProvider(TransferProvider.class).create(info);
        // Set before startHome, so the user is already unlocked when the launcher starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UserManager.class)).setUserState(android.os.Process.myUserHandle(), org.robolectric.shadows.ShadowUserManager.UserState.STATE_RUNNING_UNLOCKED);
        Launcher launcher = HomeScreenTest.startHome();
        idle();
        // Sent after startup and followed by draining, so the launcher's reaction to the change,
        // including its query and view update, has finished before returning.
        launcher.getContentResolver().notifyChange(URI, null);
        idle();
        return launcher;
    }

    @Test
    public void providerChangeShowsTheEntryAndATapStartsItsIntent() {
        sActions.clear();
        Launcher launcher = startHomeWithTransferEntry();
        ViewAnimator extra = launcher.findViewById(R.id.search_bar_extra_layout);
        // Child 1 of the animator is the transfer panel; after the tap, the test expects child 0
        // to be shown again.
        assertEquals(1, extra.getDisplayedChild());
        assertEquals("Flight check-in", ((TextView) launcher.findViewById(R.id.title)).getText().toString());
        launcher.findViewById(R.id.search_bar_transfer_panel).performClick();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        // 200 ms of main-looper time for delayed work after the click; by then the panel must have
        // switched back.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.CHECK_IN", started.getAction());
        // The started intent must carry no read-URI grant, even though its URI string came from
        // the provider's row.
        assertEquals(0, started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertEquals(0, extra.getDisplayedChild());
        // Both a show report and a click report must have arrived, each carrying the row's data_id
        // d1.
        assertEquals(true, sActions.contains("onShow:d1") && sActions.contains("onClick:d1"));
    }

    @Test
    public void entryWithoutAnActionStartsItsIntent() {
        // With a null action in the row, the tap must still start the intent; the finally block
        // restores "0" for later tests.
        sAction = null;
        try {
            Launcher launcher = startHomeWithTransferEntry();
            launcher.findViewById(R.id.search_bar_transfer_panel).performClick();
            assertEquals("com.example.CHECK_IN", shadowOf(launcher).getNextStartedActivity().getAction());
        } finally {
            sAction = "0";
        }
    }
}
