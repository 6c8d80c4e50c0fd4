/*
 * Checks that a swipe up on the home screen's drag layer is forwarded to the feed overlay service
 * as one start, some scroll and one end call. The test registers a service with the overlay intent
 * filter, binds it to a recording implementation and starts the home Launcher. It then reports an
 * overlay status through the callback the service received and dispatches the swipe. The main
 * looper is idled after launch, after the status report and after the touches, because binding,
 * attaching and the forwarded scroll calls all run as posted work.
 */
package com.miui.home.launcher.overlay.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** With the feed served as an overlay, a swipe up on the home screen drives the feed app's scroll. */
@RunWith(RobolectricTestRunner.class)
public class FeedOverlaySwipeTest {
    /**
     * Filled by the anonymous service in the order its scroll methods are called. The assertions
     * read the first and last entries, so the list must start empty, which a per-instance field
     * guarantees.
     */
    private final List<String> mScroll = new ArrayList<>();

    @Test
    public void swipeUpScrollsTheFeedOverlay() throws Exception {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.miui.launcher.overlay.client.LauncherClientService"), "sInstanceMap")).clear();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("com.miui.newhome", "com.miui.newhome.OverlayService");
        ServiceInfo info = new ServiceInfo();
        info.packageName = service.getPackageName();
        info.name = service.getClassName();
        info.metaData = new Bundle();
        // Version 3 is the value FeedOverlayTest uses for a feed that is offered the overlay; with
        // version 0 that test sees no feed overlay.
        info.metaData.putInt("service.api.version", 3);
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
        // The service is found through the overlay action together with the "app" data scheme, as
        // in FeedOverlayTest.startLauncher.
        IntentFilter filter = new IntentFilter("com.miui.launcher.WINDOW_OVERLAY");
        filter.addDataScheme("app");
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, filter);
        FeedOverlayTest.FeedService feed = new FeedOverlayTest.FeedService() {
            public void startScroll() { mScroll.add("start"); }
            public void onScroll(float progress) { mScroll.add("scroll"); }
            public void endScroll() { mScroll.add("end"); }
        };
        // Binding to this component hands back the recording service itself, so every call the
        // Launcher makes on the overlay lands in mScroll.
        shadowOf(app).setComponentNameAndServiceForBindService(service, feed);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // callback is assigned in windowAttached, which runs during the idle above. If binding had
        // not completed, this line would throw a NullPointerException.
        feed.callback.overlayStatusChanged(1);
        shadowOf(Looper.getMainLooper()).idle();

        View dragLayer = launcher.findViewById(R.id.drag_layer);
        long now = SystemClock.uptimeMillis();
        // All four events share the same downTime, so they form one gesture. The finger moves from
        // y=1500 to y=900 in two 300-pixel steps, 50 ms apart.
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 1200, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 500, 900, 0));
        dragLayer.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 500, 900, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first and last entries are pinned; any number of "scroll" entries may lie
        // between them.
        assertEquals("start", mScroll.get(0));
        assertTrue(mScroll.contains("scroll"));
        assertEquals("end", mScroll.get(mScroll.size() - 1));
    }
}
