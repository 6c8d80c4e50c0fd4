/*
 * Starts the launcher with miuix.os.Build.IS_MMETMA_LAUNCHER set and a test ContentProvider
 * registered under the ad authority. It then opens a folder titled recommend_folder and checks
 * which ad icons appear and which calls reach the provider. AdService logs each call's method and
 * argument in sCalls and answers the cloud-control and preinstall-ad queries from fixed data.
 * sCloseAd drives the cloud switch. openFolder seeds the data, registers the provider, sets the
 * flag, starts home and taps the folder. restore clears the static flag and the call log after
 * each test.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.msa.global.guessyoulike.v1.GlobalCloudAdConfig;
import com.miui.msa.global.guessyoulike.v1.GlobalColudControlInfo;
import com.miui.msa.preinstall.v1.PreinstallAdInfo;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Global build: an opened recommend folder lists the preinstall ads the cloud settings allow; a tap opens the store, a delete is reported. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlobalPreinstallFolderTest {
    /**
     * Static because Robolectric creates the provider instance, not the test. Each entry is the
     * method, a space and the argument, so a null argument reads as "handleView null".
     */
    static final List<String> sCalls = new ArrayList<>();
    /**
     * Passed as the first argument of GlobalColudControlInfo; true makes the cloud settings close
     * ads. restore does not reset it, so the test that sets it clears it itself.
     */
    static boolean sCloseAd;

    /**
     * Only call has behaviour; the remaining provider methods return null or 0.
     */
    public static class AdService extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            sCalls.add(method + " " + arg);
            Bundle result = new Bundle();
            if (method.equals("getCloudControlInfo")) {
                result.putSerializable("value", new GlobalColudControlInfo(sCloseAd, null, Arrays.asList(new GlobalCloudAdConfig("1.302.4.2", false, 0))));
            } else if (method.equals("getPreinstallAds")) {
                // Three ads, one of which, com.example.beta, is also installed in the folder. The
                // folder then shows Beta plus the two other ads, three children in all.
                result.putSerializable("value", new ArrayList<>(Arrays.asList(new PreinstallAdInfo("com.example.ad", "Ad game", null),
                        new PreinstallAdInfo("com.example.beta", "Beta", null), new PreinstallAdInfo("com.example.other", "Other", null))));
            }
            // Every other method, such as handleView, handleClick or handleDelete, is only logged
            // and gets an empty bundle.
            return result;
        }
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void restore() {
        // Both values are static and outlive the test, so they are put back here.
        miuix.os.Build.IS_MMETMA_LAUNCHER = false;
        sCalls.clear();
    }

    /**
     * Each round idles the background looper, then the main looper, then sleeps 5 ms so work on
     * real threads can finish before the next round. Callers pass 40 rounds after loading and 2
     * after a single action.
     */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * Inserts the folder row with _id 50, then reuses the same values for an app row inside it
     * (container 50, itemType 0, _id 51). The child therefore keeps the folder's screen and cell
     * fields. The provider and flag are set before startHome so they are in place when the
     * launcher loads. The folder is the first child of screen 0 and is opened by a click.
     */
    private static FolderGridView openFolder() throws InterruptedException {
        ContentValues values = new ContentValues();
        values.put("title", "recommend_folder");
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", 0);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 2);
        values.put("_id", 50);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        // install returns the component, which is stored in URI form as the child row's launch
        // intent.
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install("com.example.beta", "Beta")).toUri(0));
        values.put("container", 50);
        values.put("itemType", 0);
        values.put("_id", 51);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Robolectric.setupContentProvider(AdService.class, "com.miui.msa.global");
        miuix.os.Build.IS_MMETMA_LAUNCHER = true;
        Launcher launcher = HomeScreenTest.startHome();
        idle(40);
        launcher.getWorkspace().getCellLayoutById(0).getChildAt(0).performClick();
        idle(40);
        return launcher.getFolderCling().getFolder().getContent();
    }

    @Test
    public void folderShowsUninstalledAdsATapOpensTheStoreADeleteIsReported() throws Exception {
        FolderGridView grid = openFolder();
        // The grid holds the installed Beta and two ads, with the ad at index 1 showing its own
        // title. Opening the folder must already have reported a view call with a null argument.
        assertEquals(3, grid.getChildCount());
        assertEquals("Ad game", ((ShortcutIcon) grid.getChildAt(1)).mTitle.getText().toString());
        assertTrue(sCalls.contains("handleView null"));

        // Tapping an ad reports the click with its package and starts the store details URI for
        // that package.
        grid.getChildAt(1).performClick();
        idle(2);
        assertTrue(sCalls.contains("handleClick com.example.ad"));
        assertEquals(Uri.parse("market://details?id=com.example.ad"), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());

        // Dragging the last ad out reports a delete for com.example.other and removes it from the
        // adapter, leaving 2 entries.
        DragAndDropTest.drag(Application.getLauncher(), grid.getChildAt(2), 100, 5);
        idle(2);
        assertTrue(sCalls.contains("handleDelete com.example.other"));
        assertEquals(2, grid.getAdapter().getCount());
    }

    @Test
    public void cloudSettingsThatCloseAdsLeaveTheFolderWithoutAds() throws Exception {
        // Set before opening so the first cloud answer already closes ads, then cleared at once
        // because restore does not clear it.
        sCloseAd = true;
        FolderGridView grid = openFolder();
        sCloseAd = false;
        // Only the installed Beta remains, and no ads were requested for the configured string.
        assertEquals(1, grid.getChildCount());
        assertTrue(!sCalls.contains("getPreinstallAds 1.302.4.2"));
    }
}
