/*
 * Checks that the pre-install receiver keeps the "pkg" extras it gets as a set in its own
 * preferences file. Two broadcasts carry the same package and a third has no extra, so the stored
 * set must hold that package only once and no null. Idling the main looper delivers all three
 * broadcasts before the preferences are read.
 */
package com.miui.home.launcher.IronSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IronSourcePreInstallReceiverTest {
    @Test
    public void preInstalledPackageIsRememberedOnceAndMissingOneIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent().setClass(context, IronSourcePreInstallReceiver.class);
        // The same package is sent twice; a set keeps one entry.
        context.sendBroadcast(new Intent(intent).putExtra("pkg", "com.example.game"));
        context.sendBroadcast(new Intent(intent).putExtra("pkg", "com.example.game"));
        // The bare intent has no "pkg" extra, so the receiver must skip it rather than store a
        // null.
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = context.getSharedPreferences("iron_source_pre_install", Context.MODE_PRIVATE);
        assertEquals(Collections.singleton("com.example.game"), prefs.getStringSet("pre_install_packages", null));
        assertFalse(prefs.getStringSet("pre_install_packages", null).contains(null));
    }
}
