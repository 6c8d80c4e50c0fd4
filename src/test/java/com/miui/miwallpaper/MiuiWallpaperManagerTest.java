/*
 * Registers a plain Binder as the wallpaper service component so that binding succeeds. The test
 * then gets the MiuiWallpaperManager singleton with a callback that records every initialization.
 * It checks that the manager reports itself once after it connects, and again after the service
 * binder dies and it binds a second time.
 */
package com.miui.miwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiuiWallpaperManagerTest {

    @Test
    public void connectsToTheServiceAndBindsAgainWhenItDies() {
        Application app = RuntimeEnvironment.getApplication();
        Binder service = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.miui.miwallpaper", "com.miui.miwallpaper.MiuiWallpaperManagerService"), service);
        List<MiuiWallpaperManager> initialized = new ArrayList<>();
        // The callback receives the manager each time an initialization completes, so the size of
        // the list counts connections.
        MiuiWallpaperManager manager = MiuiWallpaperManager.getInstance(app, initialized::add);
        // Service connection callbacks arrive on the main looper, and nothing connects until it is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, initialized.size());
        assertSame(manager, initialized.get(0));
        // The interface returned by _access$200 wraps exactly the Binder that was registered for
        // the component.
        assertSame(service, MiuiWallpaperManager._access$200(manager).asBinder());

        // Calls binderDied on the object returned by _access$400, as happens when the service
        // process dies.
        MiuiWallpaperManager._access$400(manager).binderDied();
        shadowOf(Looper.getMainLooper()).idle();
        // Two connections are recorded: the first bind and the bind after the death.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
        // The initialization callback runs again for the new connection.
        assertEquals(2, initialized.size());
    }
}
