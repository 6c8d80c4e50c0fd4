/*
 * Creates package installer sessions through the shadow PackageInstaller and checks that only the
 * session whose installer is the store package gets a progress icon. Once that package is
 * installed and reported added, the same cell holds the app. The static PackageInstallerCompat
 * instance is cleared and rebuilt before home starts, so it is set up against this test's context.
 * settle() runs the main looper, the background looper, then the main looper again with the clock
 * advanced 600 ms.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInstaller;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.install.PackageInstallerCompat;
import com.miui.home.launcher.progress.ProgressShortcutInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** An app the store installs by itself shows a progress icon on the home screen, then the app. */
@RunWith(RobolectricTestRunner.class)
public class PlayAutoInstallTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private static void settle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        // Advancing 600 ms lets delayed main-thread posts run as well as those already due.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /**
     * Creates a full-install session naming pkg and the installer package, opens it, settles and
     * returns the session id.
     */
    private int session(PackageInstaller installer, String pkg, String by) throws Exception {
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(pkg);
        params.setInstallerPackageName(by);
        int id = installer.createSession(params);
        installer.openSession(id);
        settle();
        return id;
    }

    @Test
    public void storeSessionShowsProgressIconThenTheApp() throws Exception {
        // AsyncTask work runs inline on the calling thread, so the loopers alone carry the
        // remaining work.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clearing the cached instance makes getInstance build a new one for this test's context.
        ReflectionHelpers.setStaticField(PackageInstallerCompat.class, "sInstance", null);
        PackageInstallerCompat.getInstance(mContext);
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        PackageInstaller installer = mContext.getPackageManager().getPackageInstaller();
        // This session comes from a different installer, and the null at cell (2,0) below shows it
        // got no icon.
        session(installer, "com.example.other", "com.example.sideloader");
        int id = session(installer, "com.example.storeapp", "com.android.vending");
        // A progress of 0.3 shows as 30 on the icon's ProgressShortcutInfo at cell (1,0), next to
        // alpha.
        shadowOf(installer).setSessionProgress(id, 0.3f);
        settle();
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        assertEquals(30, ((ProgressShortcutInfo) icon.getTag()).mProgressPercent);
        assertNull(HomeScreenTest.iconAt(launcher, 0, 2, 0));
        HomeScreenTest.install("com.example.storeapp", "Store app");
        // After the commit, the notifyPackageAdded call reports the app, and the icon at (1,0)
        // then carries an AppInfo for the package.
        installer.openSession(id).commit(PendingIntent.getBroadcast(mContext, id, new Intent("com.example.DONE"), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        shadowOf(mContext.getSystemService(LauncherApps.class)).notifyPackageAdded("com.example.storeapp");
        settle();
        icon = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        assertEquals("com.example.storeapp", ((AppInfo) icon.getTag()).getPackageName());
    }
}
