package com.miui.home.launcher.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme app grants its files through its provider's "grantFilePermission" call. */
@RunWith(RobolectricTestRunner.class)
public class ThemeProviderHelperTest {
    // stands in for the theme app's provider
    public static class ThemeProvider extends android.content.ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Method and extras are never read; only arg decides whether resultStatus is set.
         */
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            if (!"lockscreen".equals(arg)) {
                result.putInt("resultStatus", 1);
            }
            result.putParcelableArrayList("uriList", new ArrayList<>(List.of(Uri.parse("content://theme/" + arg))));
            return result;
        }
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void grantedUrisComeBackAndARefusalGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before any provider is registered and passes a null extras Bundle, and still
        // expects null.
        assertNull(ThemeProviderHelper.requestGrantThemeFiles(context, "lockscreen", null));
        Robolectric.setupContentProvider(ThemeProvider.class, "com.android.thememanager.theme_provider");
        assertEquals(List.of(Uri.parse("content://theme/lockscreen")), ThemeProviderHelper.requestGrantThemeFiles(context, "lockscreen", new Bundle()));
        assertNull(ThemeProviderHelper.requestGrantThemeFiles(context, "icons", new Bundle()));
    }
}
