/*
 * Tests an app icon that the market customised. MarketIcon is a red ColorDrawable that also
 * exposes a Bundle of parameters, and mapping the app's icon resource to it hands those parameters
 * to the launcher. nextEvent drains started services until it finds a trace_event intent, then
 * parses the first entry of its JSON event list. The first test expects an expose event on return
 * to home, a deep link and a click event on tap, and no second expose soon after. The second
 * expects a resume to replace the icon once the framework resolves a plain drawable again.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import java.time.Duration;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** An app icon the market customised is reported to the market when shown and opens its deep link when tapped. */
@RunWith(RobolectricTestRunner.class)
public class OperationIconTest {
    /** The icon the theme framework hands out for an app whose icon the market set. */
    public static class MarketIcon extends ColorDrawable {
        private final Bundle mParams;

        MarketIcon(Bundle params) {
            super(Color.RED);
            // The given Bundle itself is kept and returned, so later changes to it show through.
            this.mParams = params;
        }

        public Bundle getCustomizeParamsAsBundle() {
            return this.mParams;
        }
    }

    private static JSONObject nextEvent(Application app) throws Exception {
        // Polls up to 200 times and sleeps 10 ms only when no service is queued. Services with
        // other actions are consumed and skipped, so later checks cannot see them.
        for (int i = 0; i < 200; i++) {
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null && "com.miui.home.action.trace_event".equals(service.getAction())) {
                // Every trace event must be addressed to the market's package named here.
                assertEquals("com.xiaomi.market", service.getPackage());
                // The extra holds a JSON array, and only its first event is returned.
                return new org.json.JSONArray(service.getStringExtra("android.intent.extra.event_list")).getJSONObject(0);
            }
            if (service == null) {
                Thread.sleep(10);
            }
        }
        throw new AssertionError("no event sent to the market");
    }

    @Test
    public void shownOperationIconIsReportedAndItsTapOpensTheDeepLink() throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofHours(5));
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenTest.install("com.example.shop", "Shop");
        Bundle params = new Bundle();
        params.putString("operate_id", "op7");
        params.putString("icon_style_id", "icon3");
        params.putString("delay_deeplink", "shop://sale/1");
        // The same resource id is used here and in the drawable mapping on the next line; both are
        // needed for the app's icon to resolve to the MarketIcon.
        app.getSystemService(LauncherApps.class).getActivityList("com.example.shop", Process.myUserHandle()).get(0).getActivityInfo().icon = 0x7f0a0002;
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.shop", 0x7f0a0002, new MarketIcon(params));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(Launcher.class, home).setup();
        // Loading runs on the background looper and posts to the main looper, so they are drained
        // in that order.
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Launcher launcher = controller.get();
        // the user leaves home and comes back to it
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        JSONObject expose = nextEvent(app);
        assertEquals("expose", expose.getString("eventName"));
        assertEquals("com.example.shop", expose.getJSONObject("eventParams").getString("package_name"));
        assertEquals("icon3", expose.getJSONObject("eventParams").getString("icon_style_id"));

        HomeScreenTest.iconAt(launcher, 0, 0, 0).performClick();
        // The deep link is started as an activity limited to the app's own package.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("shop://sale/1", started.getDataString());
        assertEquals("com.example.shop", started.getPackage());
        JSONObject click = nextEvent(app);
        assertEquals("click", click.getString("eventName"));
        assertEquals("op7", click.getJSONObject("eventParams").getString("operate_id"));
        // The first tap is reported with is_first_open and return_result both true.
        assertEquals(true, click.getJSONObject("eventParams").getBoolean("is_first_open"));
        assertEquals(true, click.getJSONObject("eventParams").getBoolean("return_result"));
        // shown again within the slow interval: not reported again
        shadowOf(launcher.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().resume();
        // The sleep gives any background report time to be sent; the loop then drains every
        // started service and fails on any trace_event.
        Thread.sleep(100);
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            assertNotEquals("com.miui.home.action.trace_event", service.getAction());
        }
    }

    @Test
    public void operationIconEndedGoesBackToTheAppsIconWhenHomeShowsAgain() {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreenTest.install("com.example.news", "News");
        app.getSystemService(LauncherApps.class).getActivityList("com.example.news", Process.myUserHandle()).get(0).getActivityInfo().icon = 0x7f0a0003;
        Bundle params = new Bundle();
        params.putString("icon_style_id", "icon9");
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.news", 0x7f0a0003, new MarketIcon(params));
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(Launcher.class, home).setup();
        shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShortcutIcon icon = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
        // Right after start, the shown drawable is the MarketIcon itself.
        assertTrue(icon.getIconImageView().getDrawable() instanceof MarketIcon);
        // the market's operation ended: the framework gives the app's own icon again
        shadowOf(app.getPackageManager()).addDrawableResolution("com.example.news", 0x7f0a0003, new ColorDrawable(Color.BLUE));
        // The resume makes the launcher look at the icon again, and the same ShortcutIcon view is
        // checked afterwards.
        controller.pause().resume();
        assertFalse(icon.getIconImageView().getDrawable() instanceof MarketIcon);
        // The manager no longer holds an entry for the package once its icon is the app's own.
        assertNull(com.miui.home.launcher.operationicon.MarketCustomizeIconManager.get("com.example.news"));
    }
}
