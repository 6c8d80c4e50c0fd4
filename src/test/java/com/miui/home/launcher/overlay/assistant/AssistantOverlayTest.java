/*
 * Checks how the Launcher binds the assistant's overlay service and drives it. startWithAssistant
 * registers the assistant package and an OverlayService that carries a service.api.version value
 * and answers com.miui.launcher.WINDOW_OVERLAY with scheme app. It routes binds of that component
 * to the given AssistantService and starts Launcher. The service keeps what the launcher sends,
 * such as the attach bundle and callback, the activity state, scroll calls and the closed type.
 * Tests play the overlay's side through that callback, sending status, scroll start, change and
 * end. They then check the launcher state and the translation or scale of the workspace, hotseat
 * and search bar.
 */
package com.miui.home.launcher.overlay.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.Workspace;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;
import com.miui.launcher.overlay.ILauncherOverlayCallback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The Launcher binds the assistant's minus-one screen overlay service and forwards its lifecycle to it. */
@RunWith(RobolectricTestRunner.class)
public class AssistantOverlayTest {
    private static final String ASSISTANT = "com.miui.personalassistant";

    /** Stand-in for the assistant app's overlay service. */
    static class AssistantService extends ILauncherOverlay$Stub {
        /**
         * The fields keep the last value the launcher sent. -1 in state and closed means nothing
         * has arrived yet.
         */
        Bundle attached;
        ILauncherOverlayCallback callback;
        int attachCount;
        int state = -1;
        int closed = -1;
        boolean scrollStarted;
        float scroll;
        boolean scrollEnded;

        public Bundle call(String name, String value, Bundle extras) { return null; }
        public void closeOverlay(int type) { closed = type; }
        public void endScroll() { scrollEnded = true; }
        public void invoke(String name, String value, Bundle extras) { }
        public void onMultiWindowModeChanged(boolean multi, Configuration config) { }
        public void onNewIntent(Intent intent) { }
        public void onScroll(float progress) { scroll = progress; }
        public void openOverlay(int type) { }
        public void setActivityState(int activityState) { state = activityState; }
        public void setAlphaAndScale(float alpha, float scale) { }
        public void setScale(float scale) { }
        public void startScroll() { scrollStarted = true; }
        /**
         * Counts attaches, so a rebuilt client shows up as a rise in attachCount.
         */
        public void windowAttached(Bundle bundle, ILauncherOverlayCallback cb) { attached = bundle; callback = cb; attachCount++; }
        public void windowDetached(boolean changing) { }
        public void setAlpha(float alpha) { }
    }

    /**
     * Uses service api version 3 when the caller does not choose one.
     */
    static ActivityController<Launcher> startWithAssistant(AssistantService service) {
        return startWithAssistant(service, 3);
    }

    /**
     * First clears the overlay client's static instance map, so a client left by an earlier launch
     * is not reused and this launch binds the given service. The registered package, service
     * meta-data and filter let the launcher resolve the service.
     */
    static ActivityController<Launcher> startWithAssistant(AssistantService service, int version) {
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(AssistantOverlayTest.class.getClassLoader(), "com.miui.launcher.overlay.client.LauncherClientService"), "sInstanceMap")).clear();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = ASSISTANT;
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = ASSISTANT;
        shadowOf(app.getPackageManager()).installPackage(assistant);
        ComponentName component = new ComponentName(ASSISTANT, ASSISTANT + ".OverlayService");
        ServiceInfo info = new ServiceInfo();
        info.packageName = ASSISTANT;
        info.name = component.getClassName();
        info.metaData = new Bundle();
        info.metaData.putInt("service.api.version", version);
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        IntentFilter filter = new IntentFilter("com.miui.launcher.WINDOW_OVERLAY");
        filter.addDataScheme("app");
        shadowOf(app.getPackageManager()).addIntentFilterForService(component, filter);
        // Binds to this component are answered with the given in-process binder, so its methods
        // run directly on the calling thread.
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);

        // Runs the full setup to resume, then idles so the bind and the windowAttached call are
        // delivered before the caller reads the service.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void scrollSlidesTheHomeScreenIntoTheAssistantStateAndBack() throws Exception {
        AssistantService service = new AssistantService();
        Launcher launcher = startWithAssistant(service).get();
        service.callback.overlayStatusChanged(1);
        service.callback.overlayScrollStart(0f);
        service.callback.overlayScrollChanged(0.5f);
        shadowOf(Looper.getMainLooper()).idle();
        float width = com.miui.home.launcher.DeviceConfig.getScreenWidth();
        // Half the scroll moves the workspace half a screen width. For example, a 1080 px screen
        // gives 540, within 1 px.
        assertEquals(width / 2, launcher.getWorkspace().getTranslationX(), 1f);

        // Ending at 1.0 settles the launcher into ASSISTANT_OVERLAY_STATE, with the hotseat and
        // search bar pushed a full width to the right.
        service.callback.overlayScrollEnd(1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE));
        assertEquals(width, launcher.getHotSeats().getTranslationX(), 1f);
        assertEquals(width, launcher.getSearchBarContainer().getTranslationX(), 1f);

        // Starting at 1 and ending at 0 returns the launcher to NORMAL, with the translations back
        // to 0.
        service.callback.overlayScrollStart(1f);
        service.callback.overlayScrollEnd(0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0f, launcher.getWorkspace().getTranslationX(), 0f);
        assertEquals(0f, launcher.getHotSeats().getTranslationX(), 0f);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "sw600dp-w960dp-h1200dp")
    public void onATabletTheAssistantOverlapsTheHomeScreenWhichShrinks() throws Exception {
        AssistantService service = new AssistantService();
        Launcher launcher = startWithAssistant(service).get();
        service.callback.overlayStatusChanged(1);
        service.callback.overlayScrollStart(0f);
        service.callback.overlayScrollEnd(1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.ASSISTANT_OVERLAY_STATE));
        assertEquals(0.95f, launcher.getWorkspace().getScaleX(), 0.001f);
        assertEquals(0f, launcher.getWorkspace().getTranslationX(), 0f);
    }

    @Test
    public void assistantOverlayFollowsTheLauncherAndItsSettings() throws Exception {
        AssistantService service = new AssistantService();
        ActivityController<Launcher> controller = startWithAssistant(service);
        Launcher launcher = controller.get();
        // Right after setup, the attach bundle carries client_options 1 and the service holds
        // activity state 3.
        assertEquals(1, service.attached.getInt("client_options"));
        assertEquals(3, service.state);

        service.callback.overlayStatusChanged(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher.getLauncherOverlay());

        // Dragging the first screen to the right pulls the minus-one screen in.
        Workspace workspace = launcher.getWorkspace();
        // The expected progress is 100 / width, the span from the first move at x 60 to the
        // release at x 160. With a 1080 px workspace that is about 0.093.
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 200, 0));
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 160, 200, 0));
        assertTrue(service.scrollStarted && service.scrollEnded);
        assertEquals(100f / workspace.getWidth(), service.scroll, 0.001f);
        // The overlay finishes opening. The workspace ends translated by its full width, and
        // isMinusScreenShowing turns true.
        service.callback.overlayScrollChanged(1.0f);
        service.callback.overlayScrollEnd(1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isMinusScreenShowing());
        assertEquals(workspace.getWidth(), workspace.getTranslationX(), 0.5f);
        // A new home intent while the minus screen is showing makes the launcher call
        // closeOverlay, here with type 1.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, service.closed);

        // Switching the swipe off is passed on to the overlay.
        Settings.System.putInt(launcher.getContentResolver(), "open_personal_assistant", 0);
        // The setting change reaches the service as a new attach bundle, which holds
        // client_options 0 once the looper has idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.attached.getInt("client_options"));

        // Turning the assistant switch rebuilds the client, which binds and attaches again.
        int attaches = service.attachCount;
        // Compares against the count taken just before, so the earlier attaches from setup and the
        // swipe change are not counted.
        Settings.System.putInt(launcher.getContentResolver(), "switch_personal_assistant", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.attachCount > attaches);

        // Pausing and stopping the activity reports state 0 to the service.
        controller.pause().stop();
        assertEquals(0, service.state);
    }
}
