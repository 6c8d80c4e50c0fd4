/*
 * Checks that PackageInstallerCompat tracks installer sessions by app package name. A session that
 * is created and opened for a package shows up in getActiveSessions with its id and its reported
 * progress. The package leaves that map once the session is committed or reported as failed. Each
 * step drives the Robolectric shadow installer and then idles the main looper, because the session
 * callbacks that update the map run only then.
 */
package com.miui.home.launcher.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A store's install session is tracked from its creation until it ends. */
@RunWith(RobolectricTestRunner.class)
public class PackageInstallerCompatTest {
    private PackageInstaller mInstaller;
    private PackageInstallerCompat mCompat;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The singleton outlives one test's Application; start from this one's.
        ReflectionHelpers.setStaticField(PackageInstallerCompat.class, "sInstance", null);
        mCompat = PackageInstallerCompat.getInstance(context);
        // Sessions are created through the application's own installer, and the assertions expect
        // the compat instance built for the same context to see them.
        mInstaller = context.getPackageManager().getPackageInstaller();
    }

    /**
     * Builds a full-install session tagged with pkg, opens it, and idles the main looper so the
     * creation has been delivered before the caller reads getActiveSessions. Returns the new
     * session id.
     */
    private int createSession(String pkg) throws Exception {
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(pkg);
        int id = mInstaller.createSession(params);
        mInstaller.openSession(id);
        shadowOf(Looper.getMainLooper()).idle();
        return id;
    }

    @Test
    public void sessionTrackedUntilInstalled() throws Exception {
        int id = createSession("com.example.store");
        // The shadow reports progress 0.5 for this session, and the tracked Info for the package
        // must carry that same value.
        shadowOf(mInstaller).setSessionProgress(id, 0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        Info info = mCompat.getActiveSessions().get("com.example.store");
        assertEquals(id, info.sessionId);
        assertEquals(0.5f, info.progress, 0f);
        // Committing with an immutable broadcast PendingIntent ends the session. After the looper
        // idles, the package key must be gone from the map.
        mInstaller.openSession(id).commit(PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), id,
                new Intent("com.example.INSTALLED"), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mCompat.getActiveSessions().containsKey("com.example.store"));
    }

    @Test
    public void failedSessionDroppedAndOthersKept() throws Exception {
        int failed = createSession("com.example.bad");
        createSession("com.example.good");
        // Only the first session fails. The second is still open and must stay tracked, so a
        // failure removes just the entry whose package matches.
        shadowOf(mInstaller).setSessionFails(failed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mCompat.getActiveSessions().containsKey("com.example.bad"));
        assertTrue(mCompat.getActiveSessions().containsKey("com.example.good"));
    }
}
