package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;

import com.miui.home.launcher.marketautoinstall.MarketAutoInstallRepository;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A store placeholder on the home screen: a tap asks the deep-link server and opens the store. */
@RunWith(RobolectricTestRunner.class)
public class MarketAutoInstallTest {
    private final Application mContext = RuntimeEnvironment.getApplication();
    private HttpServer mServer;

    // stands in for the remote deep-link server: a link to the store page of the asked package
    private void startServer(int status) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/deeplink", exchange -> {
            // The query "packageName=com.example.game" becomes "com.example.game"; this works only
            // while that is the sole parameter.
            String pkg = exchange.getRequestURI().getQuery().replace("packageName=", "");
            String data = "{\\\"url\\\":\\\"market://details?id=" + pkg + "&launchAuto=true\\\"}";
            byte[] body = ("{\"head\":{\"status\":" + status + "},\"data\":\"" + data + "\"}").getBytes(StandardCharsets.UTF_8);
            // The HTTP status is always 200; a refusal is carried only in head.status.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        // The URL is built from the bound address, so it always names the port the system chose.
        MarketAutoInstallRepository.sServerUrl = "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort() + "/deeplink";
    }

    @After
    public void stopServer() {
        mServer.stop(0);
        // Clearing the static URL keeps later tests from reaching a stopped server.
        MarketAutoInstallRepository.sServerUrl = null;
    }

    private ShortcutIcon placeholderOnHome() {
        ContentValues values = new ContentValues();
        values.put("itemType", 17);
        values.put("title", "Game");
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // The intent names com.example.game both as its component package and in the pkgName
        // extra, and the expected link carries the same package.
        values.put("intent", new Intent().setClassName("com.example.game", "com.example.game.Main").putExtra("pkgName", "com.example.game").toUri(0));
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Launcher launcher = HomeScreenTest.startHome();
        // From here on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which is why the first test registers a store activity.
        shadowOf(mContext).checkActivities(true);
        return HomeScreenTest.iconAt(launcher, 0, 0, 0);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 100 polls of 50 ms, about 5 s, and returns silently, so a timeout shows
        // up as a failed assertion; each poll idles the main looper so posted results can run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tapOnAPlaceholderOpensTheDeepLinkOfTheServer() throws Exception {
        startServer(0);
        ComponentName store = new ComponentName("com.example.market", "com.example.market.Details");
        // The store activity gets a VIEW/DEFAULT filter for the market scheme so the returned link
        // resolves under the strict activity check.
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(store, filter);
        placeholderOnHome().performClick();
        Intent[] started = new Intent[1];
        // The result is kept in an array because a lambda can only capture effectively final
        // locals.
        waitFor(() -> (started[0] = shadowOf(mContext).getNextStartedActivity()) != null);
        assertEquals("market://details?id=com.example.game&launchAuto=true", started[0].getDataString());
    }

    @Test
    public void refusedRequestOnlyToasts() throws Exception {
        // A head status of 1 is the refusal case.
        startServer(1);
        placeholderOnHome().performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast text must equal the app string with that resource id.
        assertEquals(mContext.getString(2131821654), ShadowToast.getTextOfLatestToast());
    }
}
