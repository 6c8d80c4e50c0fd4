/*
 * Checks that PreferenceUtils stores its values in the "launcher_sharedpreference" file of
 * device-protected storage. It also checks that removing one key brings back the caller's default
 * for that key and leaves other keys as they were.
 */
package com.miui.launcher.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {
    @Test
    public void valuesLiveInTheDeviceProtectedFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes one int key and the APP_VERSION string so that the test can later show a removal
        // touching only the named key.
        PreferenceUtils.putInt(context, "workspace_columns", 5);
        PreferenceUtils.putString(context, PreferenceUtils.APP_VERSION, "1.0");

        assertTrue(PreferenceUtils.contains(context, "workspace_columns"));
        // The key exists, so the default of 4 is ignored and the stored 5 comes back.
        assertEquals(5, PreferenceUtils.getInt(context, "workspace_columns", 4));
        // Reads the file directly through a device-protected storage context, which shows that the
        // helper writes to that file and not to ordinary credential storage.
        assertEquals(5, context.createDeviceProtectedStorageContext()
                .getSharedPreferences("launcher_sharedpreference", Context.MODE_PRIVATE).getInt("workspace_columns", 0));

        PreferenceUtils.removeKey(context, "workspace_columns");
        // Removing a key that was never written must not throw and must leave the file unchanged.
        PreferenceUtils.removeKey(context, "never_written");

        assertFalse(PreferenceUtils.contains(context, "workspace_columns"));
        // With the key gone, getInt falls back to the caller's default: 4, not the earlier 5.
        assertEquals(4, PreferenceUtils.getInt(context, "workspace_columns", 4));
        // APP_VERSION outlives both removals, so removeKey deletes only the key it is given.
        assertEquals("1.0", PreferenceUtils.getString(context, PreferenceUtils.APP_VERSION, null));
    }
}
