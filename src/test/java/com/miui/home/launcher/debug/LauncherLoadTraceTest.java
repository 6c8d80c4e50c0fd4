/*
 * Checks that LauncherLoadTrace.finishLauncher finishes the running launcher only when the secure
 * setting names a hooked method, ADB is enabled in global settings and the call passes that same
 * method name. Once it fires, the setting is reset to an empty string. The main looper is idled
 * after each call so a finish posted there has run before isFinishing is read.
 */
package com.miui.home.launcher.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import com.miui.home.launcher.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherLoadTraceTest {
    @Test
    public void hookedMethodFinishesLauncherOnceWhenUsbDebuggingIsOn() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ContentResolver resolver = launcher.getContentResolver();
        Settings.Secure.putString(resolver, "com.miui.home.debug.hook_method", "bindWorkspace");

        // ADB is not enabled yet, so even a matching name is ignored.
        LauncherLoadTrace.finishLauncher("bindWorkspace");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isFinishing());

        Settings.Global.putInt(resolver, Settings.Global.ADB_ENABLED, 1);
        // ADB is on now, but the name differs from the hooked one.
        LauncherLoadTrace.finishLauncher("onResume");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(launcher.isFinishing());

        LauncherLoadTrace.finishLauncher("bindWorkspace");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isFinishing());
        assertEquals("", Settings.Secure.getString(resolver, "com.miui.home.debug.hook_method"));
    }
}
