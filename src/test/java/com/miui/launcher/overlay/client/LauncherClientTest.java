/*
 * Connects LauncherClient to a fake overlay through Robolectric's shadow bindService and checks
 * traffic in both directions. One direction is what the client sends to the overlay: the
 * window-attach bundle, activity state and scroll progress. The other is which overlay callbacks
 * and package broadcasts reach the Events adapter. connect() drives the client through
 * onAttachedToWindow, onStart, onResume and connect, then idles the looper so the binding
 * completes.
 */
package com.miui.launcher.overlay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.miui.launcher.overlay.ILauncherOverlay$Stub;
import com.miui.launcher.overlay.ILauncherOverlayCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherClientTest {
    private static final String PKG = "com.example.feed";

    /**
     * Keeps only the attach bundle and callback, the last activity state and the last scroll;
     * every other call is ignored. The -1 starting values show when a field was never set.
     */
    static class FakeOverlay extends ILauncherOverlay$Stub {
        Bundle attached;
        ILauncherOverlayCallback callback;
        int state = -1;
        float scroll = -1;

        public Bundle call(String name, String value, Bundle extras) { return null; }
        public void closeOverlay(int type) { }
        public void endScroll() { }
        public void invoke(String name, String value, Bundle extras) { }
        public void onMultiWindowModeChanged(boolean multi, Configuration config) { }
        public void onNewIntent(Intent intent) { }
        public void onScroll(float progress) { scroll = progress; }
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
     * Records each callback as text so a whole run can be compared as one ordered list.
     */
    static class Events extends LauncherClientCallbackAdapter {
        final List<String> events = new ArrayList<>();

        @Override
        public void onOverlayScrollChanged(float f) {
            events.add("scroll " + f);
        }

        @Override
        public void onServiceStateChanged(boolean z) {
            events.add("connected " + z);
        }

        @Override
        public void onOverlayUpdate(int i, int i2) {
            events.add("update " + i + "->" + i2);
        }
    }

    private Activity mActivity;
    private FakeOverlay mOverlay = new FakeOverlay();
    private Events mEvents = new Events();

    private LauncherClient connect() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Any bind to the client's service intent for PKG is answered with mOverlay, so no real
        // service starts.
        shadowOf(mActivity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                LauncherClient.getServiceIntent(mActivity.getApplicationContext(), PKG), new ComponentName(PKG, "Overlay"), mOverlay);
        // The client's own onServiceStateChanged is given an empty body, yet "connected true" is
        // still expected in Events, so that report reaches the callbacks object by another path.
        LauncherClient client = new LauncherClient(mActivity, new LauncherClient.ClientOptions(PKG, true), mEvents) {
            protected void onServiceStateChanged(boolean z) {
            }
        };
        client.onAttachedToWindow();
        client.onStart();
        client.onResume();
        client.connect();
        shadowOf(Looper.getMainLooper()).idle();
        return client;
    }

    @Test
    public void overlayGetsTheWindowAndScrollAndReportsBack() throws Exception {
        LauncherClient client = connect();

        // The attach bundle must carry client_options and non-null layout params. After onResume
        // the recorded activity state is expected to be 3.
        assertEquals(1, mOverlay.attached.getInt("client_options"));
        assertTrue(mOverlay.attached.getParcelable("layout_params") != null);
        assertEquals(3, mOverlay.state);
        // updateMove passes its progress straight to the overlay's onScroll.
        client.updateMove(0.5f);
        assertEquals(0.5f, mOverlay.scroll, 0f);

        // Status 1 and scroll 0.25 arrive through the overlay's callback. After onDestroy the 0.75
        // scroll must not reach Events, and the status change is expected to produce no event at
        // all.
        mOverlay.callback.overlayStatusChanged(1);
        mOverlay.callback.overlayScrollChanged(0.25f);
        shadowOf(Looper.getMainLooper()).idle();
        client.onDestroy();
        mOverlay.callback.overlayScrollChanged(0.75f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("connected true", "scroll 0.25"), mEvents.events);
    }

    @Test
    public void onlyAnUpdateOfTheOverlayPackageIsReported() {
        connect();

        // Both broadcasts are sent, but only the one for PKG may produce an event, reported as
        // "update 0->0".
        mActivity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        mActivity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("update 0->0"), mEvents.events);
    }
}
