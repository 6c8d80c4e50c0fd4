/*
 * Checks that tapping a widget placeholder, whose provider package is not installed, calls invoke
 * with install_widget on the assistant overlay service. The call carries widget_app_package and
 * widget_type 1 in its extras. This happens only when the service declares a high enough
 * service.api.version: 5 is asked, 4 is not. The anonymous service writes what it receives into
 * static fields, so the tests can read them after the click.
 */
package com.miui.home.launcher.overlay.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;

import com.miui.home.launcher.DockAndWidgetTest;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.PendingLoadWidgetHostView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tap on a widget whose app is missing asks the assistant overlay to install it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DockAndWidgetTest.ShadowHostViewDefault.class)
public class AssistantInstallTest {
    /**
     * Static so the anonymous service in pendingWidget can write them. sInvoked is reset before
     * each launch.
     */
    private static String sInvoked;
    private static Bundle sExtras;

    /**
     * Writes a widget row with id 9 on screen 0 for the uninstalled com.example.clock provider. It
     * then starts the launcher with an overlay service of the given api version, reports overlay
     * status 1, drains both loopers, and returns the first PendingLoadWidgetHostView on screen 0,
     * or null.
     */
    private static PendingLoadWidgetHostView pendingWidget(int version) throws Exception {
        ContentValues values = new ContentValues();
        values.put("appWidgetId", 9);
        values.put("appWidgetProvider", "com.example.clock/com.example.clock.ClockWidget");
        values.put("container", -100);
        values.put("itemType", 4);
        values.put("screen", 0);
        values.put("profileId", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        // Cleared here so a value left by the other test cannot make the null check in
        // anOldAssistantIsNotAsked pass or fail by accident.
        sInvoked = null;
        AssistantOverlayTest.AssistantService service = new AssistantOverlayTest.AssistantService() {
            public void invoke(String name, String value, Bundle extras) {
                sInvoked = name;
                sExtras = extras;
            }
        };
        Launcher launcher = AssistantOverlayTest.startWithAssistant(service, version).get();
        service.callback.overlayStatusChanged(1);
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < launcher.getWorkspace().getCellLayoutById(0).getChildCount(); i++) {
            if (launcher.getWorkspace().getCellLayoutById(0).getChildAt(i) instanceof PendingLoadWidgetHostView) {
                return (PendingLoadWidgetHostView) launcher.getWorkspace().getCellLayoutById(0).getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void tapOnAWidgetOfAMissingAppAsksTheAssistantToInstallIt() throws Exception {
        pendingWidget(5).performClick();
        assertEquals("install_widget", sInvoked);
        assertEquals("com.example.clock", sExtras.getString("widget_app_package"));
        assertEquals(1, sExtras.getInt("widget_type"));
    }

    @Test
    public void anOldAssistantIsNotAsked() throws Exception {
        // Same row and tap with api version 4, so invoke must never be reached.
        pendingWidget(4).performClick();
        assertEquals(null, sInvoked);
    }
}
