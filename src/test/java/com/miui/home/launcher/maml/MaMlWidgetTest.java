/*
 * Exercises how the Launcher shows MaML widget rows written straight into the favorites provider.
 * Each test inserts rows with addMaMl, starts the home activity, drains the background and main
 * loopers, and finds the MaMlWidgetView on screen 0. A row whose uri names an existing directory
 * gets a real host view on that path, while a row with a missing or empty path gets a
 * MaMlPendingHostView. Clicking the pending view unpacks the zip named by the info's
 * maMlDownloadUrl under the files dir, swaps in a real host view and writes the new path back to
 * the row. Download progress broadcasts reach only the pending view whose product id matches.
 */
package com.miui.home.launcher.maml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.gadget.MaMlPendingHostView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** MaML widgets saved on the home screen: shown when their resource is there, pending and installed when not. */
@RunWith(RobolectricTestRunner.class)
public class MaMlWidgetTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Inserts one desktop MaML row on screen 0 at cell (0,1), spanning 2x2, with widget id 5.
     * resPath goes into uri and productId into product_id. Every call uses the same cell, so a
     * test that adds two rows moves one before the launcher loads them.
     */
    private void addMaMl(String productId, String resPath) {
        ContentValues values = new ContentValues();
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_MAML);
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 1);
        values.put("spanX", 2);
        values.put("spanY", 2);
        values.put("appWidgetId", 5);
        values.put("uri", resPath);
        values.put("product_id", productId);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Starts Launcher as the home activity through the full create-to-resume setup. It then drains
     * both loopers so the workspace is bound before the caller reads it.
     */
    private static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        idle();
        return launcher;
    }

    /**
     * The background looper is drained first, so anything it posts to the main looper is run by
     * the second call.
     */
    private static void idle() {
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the first MaMlWidgetView among screen 0's children, or null when none was bound.
     */
    private static MaMlWidgetView widgetOn(Launcher launcher) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof MaMlWidgetView) {
                return (MaMlWidgetView) cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void savedMaMlWithItsResourceShowsItsHostView() {
        // The segment after the first product id is the version code, as the last test shows with
        // 2 in the same place. Here the version is 0, for a row that has no version set.
        File res = new File(mContext.getFilesDir(), "maml/res/0/clock/0/clock/2x2");
        // Only the directory is created and nothing is put in it, yet the widget still gets a real
        // host view.
        res.mkdirs();
        addMaMl("clock", res.getAbsolutePath());
        MaMlWidgetView view = widgetOn(startHome());
        MaMlWidgetInfo info = (MaMlWidgetInfo) view.getTag();
        assertEquals("clock", info.productId);
        assertEquals(5, info.gadgetId);
        assertFalse(view.getHostView() instanceof MaMlPendingHostView);
        assertEquals(res.getAbsolutePath(), view.getHostView().getResPath());
    }

    @Test
    public void missingMaMlShowsPendingViewAndATapInstallsIt() throws Exception {
        // The uri names a path that is never created, so the widget starts out pending.
        addMaMl("weather", new File(mContext.getFilesDir(), "gone").getAbsolutePath());
        Launcher launcher = startHome();
        MaMlWidgetView view = widgetOn(launcher);
        MaMlPendingHostView pending = (MaMlPendingHostView) view.getHostView();
        // Advances 300 ms of main-looper time and then drains both loopers, so anything the
        // pending view schedules after binding gets to run.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
        // no link to download from: the install fails and the download mark stays
        assertEquals(View.VISIBLE, pending.findViewById(com.miui.home.R.id.maml_pending_download_mark).getVisibility());

        // The zip holds a single 2x2/manifest.xml entry. The unpacked 2x2 folder is the last
        // segment of the installed path checked below.
        File zip = new File(mContext.getCacheDir(), "weather.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("2x2/manifest.xml"));
            out.write("<Widget/>".getBytes());
        }
        ((MaMlWidgetInfo) view.getTag()).maMlDownloadUrl = Uri.fromFile(zip).toString();
        // The download url is set on the row's info before the tap, so the install started by the
        // pending view's first child reads the local zip.
        pending.getChildAt(0).performClick();
        idle();
        assertFalse(view.getHostView() instanceof MaMlPendingHostView);
        File installed = new File(mContext.getFilesDir(), "maml/res/0/weather/0/weather/2x2");
        assertEquals(installed.getAbsolutePath(), view.getHostView().getResPath());
        // The provider row is checked as well as the view: the installed path must have been
        // persisted in its uri column.
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"uri"}, "product_id=?", new String[]{"weather"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(installed.getAbsolutePath(), c.getString(0));
        }
    }

    @Test
    public void downloadBroadcastShowsProgressOnItsPendingView() {
        addMaMl("notes", new File(mContext.getFilesDir(), "gone").getAbsolutePath());
        addMaMl("other", new File(mContext.getFilesDir(), "gone2").getAbsolutePath());
        // Both rows were added at cell (0,1), so "other" is moved to cellX 2 before the launcher
        // loads them.
        ContentValues moved = new ContentValues();
        moved.put("cellX", 2);
        mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, moved, "product_id=?", new String[]{"other"});
        Launcher launcher = startHome();
        // Reports 10 of 100 bytes for "notes" only. "other" must keep its download mark visible
        // and its progress hidden.
        Intent progress = new Intent("com.miui.home.action.MAML_DOWNLOAD_PROGRESS").putExtra("productId", "notes").putExtra("downloadSize", 10).putExtra("totalSize", 100);
        mContext.sendBroadcast(progress);
        idle();
        // getMaMlItems returns both pending infos. For each, the progress view and the download
        // mark must show opposite visibility depending on whether the productId matches the
        // broadcast.
        for (MaMlWidgetInfo info : launcher.getMaMlItems()) {
            boolean notes = info.productId.equals("notes");
            View pending = info.hostView.getHostView();
            assertTrue(pending instanceof MaMlPendingHostView);
            assertEquals(notes ? View.VISIBLE : View.INVISIBLE, pending.findViewById(com.miui.home.R.id.maml_pending_progress).getVisibility());
            assertEquals(notes ? View.INVISIBLE : View.VISIBLE, pending.findViewById(com.miui.home.R.id.maml_pending_download_mark).getVisibility());
        }
    }
    @Test
    public void installingANewerVersionMovesTheViewToItsResource() throws Exception {
        // An empty uri also yields a pending host view, which the click below relies on.
        addMaMl("notes", "");
        MaMlWidgetView view = widgetOn(startHome());
        File zip = new File(mContext.getCacheDir(), "notes.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("2x2/manifest.xml"));
            out.write("<Widget/>".getBytes());
        }
        MaMlWidgetInfo info = (MaMlWidgetInfo) view.getTag();
        // versionCode 2 becomes the version segment of the install path asserted below, giving
        // notes/2/notes/2x2 instead of the 0 used elsewhere.
        info.versionCode = 2;
        info.maMlDownloadUrl = Uri.fromFile(zip).toString();
        ((MaMlPendingHostView) view.getHostView()).getChildAt(0).performClick();
        idle();
        assertEquals(new File(mContext.getFilesDir(), "maml/res/0/notes/2/notes/2x2").getAbsolutePath(), view.getHostView().getResPath());
        // The new host view carries the same info object as its tag.
        assertEquals(info, view.getHostView().getTag());
    }
}
