/*
 * Drives the launcher's hide-app provider through ContentResolver.call, the way another app would,
 * and checks the home screen and the string results. call packs a component and the current user's
 * serial number into the argument keys the provider reads. settle then lets the change travel
 * through both loopers. Results come back as strings under the key result: "1", "true", "false" or
 * the name of a missing argument.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Process;
import android.os.UserManager;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Another app hides and restores a launcher app through HideAppProvider. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HideAppProviderTest {

    /**
     * Builds the three string arguments: package, activity class, and the user serial as a decimal
     * string. The authority is taken from LauncherHideApp.INSTANCE's URI.
     */
    private static Bundle call(String method, ComponentName component) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Bundle args = new Bundle();
        args.putString("packageName", component.getPackageName());
        args.putString("activityName", component.getClassName());
        long serial = RuntimeEnvironment.getApplication().getSystemService(UserManager.class).getSerialNumberForUser(Process.myUserHandle());
        args.putString("serialNumber", String.valueOf(serial));
        return resolver.call(LauncherHideApp.INSTANCE.getURI().getAuthority(), method, null, args);
    }

    /**
     * Three rounds of main then background idling, plus a final main pass. This lets a change that
     * hops between the threads several times reach the views.
     */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void hiddenAppLeavesHomeScreenAndComesBackWhenRestored() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        ComponentName beta = HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        // Both installed apps start on screen 0.
        assertEquals(2, launcher.getWorkspace().getCellLayoutById(0).getChildCount());

        // "1" means the hide was accepted. After settling, the provider reports the app as hidden
        // and its icon is gone from screen 0.
        assertEquals("1", call("hideApp", beta).getString("result"));
        settle();
        assertEquals("true", call("isAppHidded", beta).getString("result"));
        assertEquals(1, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        // With an app hidden, isShowShortcutManager answers true as a boolean of the same name,
        // unlike the string results of the other methods.
        assertEquals(true, RuntimeEnvironment.getApplication().getContentResolver()
                .call(LauncherHideApp.INSTANCE.getURI().getAuthority(), "isShowShortcutManager", null, null).getBoolean("isShowShortcutManager"));

        // Restoring brings the icon back, so screen 0 has two children again.
        assertEquals("1", call("restoreHiddenApp", beta).getString("result"));
        settle();
        assertEquals("false", call("isAppHidded", beta).getString("result"));
        assertEquals(2, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
    }

    @Test
    public void missingArgumentsGiveTheirErrorResult() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Arguments are checked in order: package, then activity, then serial number, and the
        // first missing one names the result. The last call uses isAppHidded to show that the
        // serial check applies there too.
        Bundle args = new Bundle();
        assertEquals("noPackageName", resolver.call(LauncherHideApp.INSTANCE.getURI().getAuthority(), "hideApp", null, args).getString("result"));
        args.putString("packageName", "com.example.alpha");
        assertEquals("noActivityName", resolver.call(LauncherHideApp.INSTANCE.getURI().getAuthority(), "hideApp", null, args).getString("result"));
        args.putString("activityName", "com.example.alpha.MainActivity");
        assertEquals("noSerialNumber", resolver.call(LauncherHideApp.INSTANCE.getURI().getAuthority(), "isAppHidded", null, args).getString("result"));
    }
}
