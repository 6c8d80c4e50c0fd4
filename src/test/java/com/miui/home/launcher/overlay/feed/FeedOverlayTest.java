/*
 * Checks the Launcher's side of the feed overlay protocol against a recording overlay service.
 * startLauncher registers the service with a chosen API version, binds it and starts the Launcher.
 * The tests then inspect what the service received: the attach options, activity states, new
 * intents and close requests. They also drive the Launcher through the callback the service was
 * handed, checking the Launcher state, the status bar disable flags and the workspace offset. Each
 * callback call is followed by a main-looper idle because the Launcher reacts to it through posted
 * work.
 */
package com.miui.home.launcher.overlay.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.StatusBarManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;
import com.miui.launcher.overlay.ILauncherOverlayCallback;
import com.miui.launcher.utils.StatusBarController;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatusBarManager;
import org.robolectric.util.ReflectionHelpers;

/** The Launcher binds the feed app's overlay service, forwards its lifecycle, and follows the feed's scroll. */
@RunWith(RobolectricTestRunner.class)
public class FeedOverlayTest {
    private static final String FEED = "com.miui.newhome";

    /** Stand-in for the feed app's overlay service. */
    static class FeedService extends ILauncherOverlay$Stub {
        Bundle attached;
        ILauncherOverlayCallback callback;
        /**
         * Stays -1 until setActivityState is called. The tests then expect 3 after setup and 0
         * after stop.
         */
        int state = -1;
        Intent newIntent;
        /**
         * Stays -1 until closeOverlay is called, so a reading of 1 shows the Launcher asked for
         * the close.
         */
        int closed = -1;

        public Bundle call(String name, String value, Bundle extras) { return null; }
        public void closeOverlay(int type) { closed = type; }
        public void endScroll() { }
        public void invoke(String name, String value, Bundle extras) { }
        public void onMultiWindowModeChanged(boolean multi, Configuration config) { }
        public void onNewIntent(Intent intent) { newIntent = intent; }
        public void onScroll(float progress) { }
        public void openOverlay(int type) { }
        public void setActivityState(int activityState) { state = activityState; }
        public void setAlphaAndScale(float alpha, float scale) { }
        public void setScale(float scale) { }
        public void startScroll() { }
        public void windowAttached(Bundle bundle, ILauncherOverlayCallback cb) { attached = bundle; callback = cb; }
        public void windowDetached(boolean changing) { }
        public void setAlpha(float alpha) { }
    }

    /**
     * The same instance is bound in every startLauncher call of a test, so the fields keep the
     * latest value the Launcher sent.
     */
    private final FeedService mService = new FeedService();

    /**
     * The order matters: the service info, intent filter and bind mapping must all be in place
     * before the activity is built, because setup is when the Launcher looks for and binds the
     * overlay. apiVersion is written into the service meta-data as "service.api.version".
     */
    private ActivityController<Launcher> startLauncher(int apiVersion) {
        // The overlay client keeps one binding per package in a static map; Robolectric keeps statics between tests.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.miui.launcher.overlay.client.LauncherClientService"), "sInstanceMap")).clear();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(FEED, FEED + ".OverlayService");
        ServiceInfo info = new ServiceInfo();
        info.packageName = FEED;
        info.name = service.getClassName();
        info.metaData = new Bundle();
        info.metaData.putInt("service.api.version", apiVersion);
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        IntentFilter filter = new IntentFilter("com.miui.launcher.WINDOW_OVERLAY");
        filter.addDataScheme("app");
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, filter);
        shadowOf(app).setComponentNameAndServiceForBindService(service, mService);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        // Runs the posted bind and attach work so that mService.attached, callback and state are
        // set when the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads the disable flags that Robolectric's status bar manager shadow holds. 0 means the
     * Launcher has cleared all of them.
     */
    private int statusBarFlags() {
        return ((ShadowStatusBarManager) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(StatusBarManager.class))).getDisableFlags();
    }

    @Test
    public void feedOverlayFollowsTheLauncherAndItsScroll() throws Exception {
        ActivityController<Launcher> controller = startLauncher(3);
        Launcher launcher = controller.get();
        // With API version 3, the attach bundle carries client_options 1. The version-0 test below
        // sees 0.
        assertEquals(1, mService.attached.getInt("client_options"));
        assertEquals(3, mService.state);

        // A status report followed by a scroll end at progress 1.0 leaves the feed open. The idle
        // lets the posted state change run before the asserts.
        mService.callback.overlayStatusChanged(1);
        mService.callback.overlayScrollEnd(1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(launcher.getFeedOverlay());
        assertTrue(launcher.isInState(LauncherState.FEED_OVERLAY_STATE));
        assertEquals(StatusBarController.HIDE_CLOCK | StatusBarController.DISABLE_RECENT, statusBarFlags());
        // While the feed is shown, the workspace is moved up, that is, to a negative translationY.
        assertTrue(launcher.getWorkspace().getTranslationY() < 0);

        // A home intent arriving while the feed is open is passed on to the service's onNewIntent.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertNotNull(mService.newIntent);

        // A scroll end at 0.0 takes the Launcher back to NORMAL and clears the status bar flags
        // set when the feed opened.
        mService.callback.overlayScrollEnd(0.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(0, statusBarFlags());
        // With the feed already closed, a home intent leads to closeOverlay(1) on the service.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, mService.closed);

        // Changing the slide-up gesture setting makes the Launcher send client_options 0. The idle
        // lets the setting change be handled before the assert.
        Settings.System.putString(launcher.getContentResolver(), "launcher_slideup_gesture", "none");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mService.attached.getInt("client_options"));

        // Pausing and stopping the activity is reported to the service as activity state 0.
        controller.pause().stop();
        assertEquals(0, mService.state);
    }

    @Test
    public void feedWithoutOverlaySupportIsNotOfferedSlideOpen() {
        // A service declaring API version 0 gets client_options 0, and the Launcher creates no
        // feed overlay.
        startLauncher(0);
        assertEquals(0, mService.attached.getInt("client_options"));
        assertNull(controllerFeedOverlay());
    }

    /**
     * Goes through the static Application.getLauncher so it works without the controller returned
     * by startLauncher.
     */
    private Object controllerFeedOverlay() {
        return com.miui.home.launcher.Application.getLauncher().getFeedOverlay();
    }

    @Test
    public void leavingTheFeedEntersTheNormalStateWhichDropsASplitSelection() throws Exception {
        Launcher launcher = startLauncher(3).get();
        // Records only completed transitions. The final equality check therefore also proves that
        // the repeated scroll end at 1.0 did not complete a second FEED_OVERLAY_STATE transition.
        java.util.List<LauncherState> completed = new java.util.ArrayList<>();
        launcher.getStateManager().addStateListener(new com.miui.home.launcher.LauncherStateManager.StateListener() {
            public void onStateTransitionStart(LauncherState state) { }
            public void onStateTransitionComplete(LauncherState state) { completed.add(state); }
        });
        mService.callback.overlayStatusChanged(1);
        mService.callback.overlayScrollEnd(1.0f);
        mService.callback.overlayScrollEnd(1.0f);
        shadowOf(Looper.getMainLooper()).idle();
        // Split selection is switched on while the feed is open. Closing the feed into NORMAL is
        // expected to switch it off again.
        com.miui.home.launcher.DeviceConfig.setInSplitSelectState(true);
        mService.callback.overlayScrollEnd(0.0f);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(LauncherState.FEED_OVERLAY_STATE, LauncherState.NORMAL), completed);
        assertTrue(!com.miui.home.launcher.DeviceConfig.isInSplitSelectState());
    }
}
