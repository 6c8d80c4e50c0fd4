/*
 * Calls the search-bar style provider by method name through ContentResolver.call. It checks the
 * files under SearchBarResource in the app's data dir, the cache listing, and the stored
 * preference with its change notification. The call helper idles the background looper after each
 * call, so file work has finished before the next call or assertion.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.launcher.utils.PreferenceUtils;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The quick search box app stores, lists and deletes search-bar resources through ContentResolver.call. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarStyleDataProviderTest {
    private static final Uri URI = Uri.parse("content://com.miui.home.launcher.searchbarstyle");

    /**
     * The key and data extras are always put, with null for methods that do not use them.
     */
    private Bundle call(String method, String key, byte[] data) {
        Bundle extras = new Bundle();
        extras.putString("key", key);
        extras.putByteArray("data", data);
        Bundle result = RuntimeEnvironment.getApplication().getContentResolver().call(URI, method, null, extras);
        Shadows.shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        return result;
    }

    @Test
    public void storesListsAndDeletesResources() {
        call("addResource", "logo.png", new byte[]{1, 2});
        // Same key with one byte. The length check of 2 below shows the first write is kept, not
        // replaced.
        call("addResource", "logo.png", new byte[]{9});
        // A key with a parent-directory step must not create a file next to the resource
        // directory.
        call("addResource", "../escape.png", new byte[]{3});
        call("addResource", "bg.png", new byte[]{4});
        File dir = new File(RuntimeEnvironment.getApplication().getDataDir(), "SearchBarResource");
        assertEquals(2, new File(dir, "logo.png").length());
        assertTrue(!new File(dir.getParentFile(), "escape.png").exists());
        // After bg.png is deleted, the listing holds only logo.png; the escape key left no entry
        // either.
        call("delete_cache", "bg.png", null);
        assertArrayEquals(new String[]{"logo.png"}, call("cacheList", null, null).getStringArray("cacheList"));
        call("clear_cache", null, null);
        assertEquals(0, call("cacheList", null, null).getStringArray("cacheList").length);
        // An unknown method gives an empty bundle, not null.
        assertTrue(call("unknown", null, null).isEmpty());
    }

    @Test
    public void updateStoresDataAndNotifiesObservers() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle extras = new Bundle();
        extras.putString("data", "{\"style\":1}");
        // The background looper is not idled here, yet the preference and notification are already
        // in place when checked.
        resolver.call(URI, "update", null, extras);
        assertEquals("{\"style\":1}", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "search_bar_data", null));
        assertTrue(Shadows.shadowOf(resolver).getNotifiedUris().stream().anyMatch(
                n -> n.uri.equals(Settings.System.getUriFor("key_home_screen_search_bar_engine_chain_resource"))));
    }
}
