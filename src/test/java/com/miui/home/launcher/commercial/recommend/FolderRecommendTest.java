/*
 * Drives a full launcher activity under Robolectric with one folder holding one app, binds an
 * in-process ad service that records every load, click and dislike into mRequests, then opens the
 * folder and checks its recommendation row. Each test goes through startWithFolder, which seeds
 * the favorites table with insert, registers the service with installAdService, starts the
 * activity and taps the folder icon. Results arrive asynchronously, so tests poll the main looper
 * with waitFor or a bounded loop on the size of mRequests. The folder title decides what the
 * service answers, and drainBackgroundThread keeps background work from one test spilling into the
 * next.
 */
package com.miui.home.launcher.commercial.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.miui.home.R;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.msa.internal.preinstall.v2.CNColudControlInfo;
import com.miui.msa.internal.preinstall.v2.FolderInfo;
import com.miui.msa.internal.preinstall.v2.FolderRecommendAdInfo;
import com.miui.msa.internal.preinstall.v2.IInternalPreInstallAdV2;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An opened folder's recommendation row: filled from the ad service once the user turns it on, hidden when off or after X-out. */
@RunWith(RobolectricTestRunner.class)
public class FolderRecommendTest {
    /**
     * Log of calls that reach the ad service, in arrival order; tests compare it whole or by
     * index, so its order is part of what they check.
     */
    private final List<String> mRequests = new ArrayList<>();

    /**
     * Binder stub that bindService hands back; only load, click and dislike are logged, so view
     * events and image loads leave no trace in mRequests.
     */
    private final IInternalPreInstallAdV2.Stub mService = new IInternalPreInstallAdV2.Stub() {
        public CNColudControlInfo getCNColudControl() {
            return null;
        }
        // Logs the package at appIndex, the index, the list size and the folder id; tapping the
        // second of two ads in folder 50 gives "click com.example.other 1 of 2 in 50".
        public void handleClick(List<FolderRecommendAdInfo> list, int appIndex, long folderId) {
            mRequests.add("click " + list.get(appIndex).getPackageName() + " " + appIndex + " of " + list.size() + " in " + folderId);
        }
        public void handleDislike(FolderRecommendAdInfo info, int index) {
            mRequests.add("dislike " + info.getPackageName());
        }
        public void handleView(FolderRecommendAdInfo info, int index) {
        }
        public List<FolderRecommendAdInfo> loadDesktopRecommendAdInfo(FolderInfo folderInfo) {
            mRequests.add(folderInfo.getTagId() + " " + folderInfo.getFolderTitle() + " " + folderInfo.getPackages());
            if ("1.32.5.1".equals(folderInfo.getTagId())) {
                return Arrays.asList(ad("com.example.ad", "Ad app", "1.32.5.1"));
            }
            if ("Games".equals(folderInfo.getFolderTitle())) {
                return Arrays.asList(ad("com.example.ad", null, folderInfo.getTagId()), ad("com.example.other", "Other", folderInfo.getTagId()));
            }
            return Arrays.asList(ad("com.example.ad", "Ad app", folderInfo.getTagId()), ad("com.example.beta", "Installed", folderInfo.getTagId()),
                    ad("com.example.other", "Other", folderInfo.getTagId()));
        }
        public Uri loadImage(String url) {
            return null;
        }
    };

    /**
     * Every ad gets a 60000 cache time; a null title is passed through unchanged, which the Games
     * case uses to produce an entry that is still loading.
     */
    private static FolderRecommendAdInfo ad(String pkg, String title, String tagId) {
        FolderRecommendAdInfo ad = new FolderRecommendAdInfo();
        ad.setPackageName(pkg);
        ad.setTitle(title);
        ad.setTagId(tagId);
        ad.setCacheTime(60000);
        return ad;
    }

    /**
     * Makes the ad package resolvable for the service intent and routes bindService for that
     * intent to mService, so the launcher's binding reaches the logging stub.
     */
    private void installAdService() {
        Intent intent = new Intent("miui.intent.action.ad.INTERNAL_PREINSTALL_SERVICEV2").setPackage("com.miui.systemAdSolution");
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.serviceInfo = new ServiceInfo();
        resolveInfo.serviceInfo.packageName = "com.miui.systemAdSolution";
        resolveInfo.serviceInfo.name = "AdService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, resolveInfo);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.miui.systemAdSolution", "AdService"), mService);
    }

    /**
     * Writes one favorites row straight through the content resolver. The id is 50 for a row in
     * container -100 and 51 plus cellX for any other, so the folder written first gets id 50 and
     * its child must use container 50 to sit inside it.
     */
    private static void insert(long container, int itemType, String title, ComponentName app, int cellX) {
        ContentValues values = new ContentValues();
        // An app is stored as a launch-intent URI; a folder has no app, so its intent column is
        // null.
        values.put("intent", app == null ? null : new Intent(Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("title", title);
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        values.put("profileId", 0);
        values.put("_id", container == -100 ? 50 : 51 + cellX);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Runs the main looper up to 400 times, sleeping 5 ms between runs, until the row holds count
     * children; on timeout it returns silently and leaves the following assertions to report the
     * failure.
     */
    private static void waitFor(LinearLayout row, int count) throws InterruptedException {
        for (int i = 0; i < 400 && row.getChildCount() != count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }

    /**
     * Posts a latch to the background thread and idles the main looper while waiting for it, so
     * every task queued before it, including ones that post back to the main thread, has run
     * before the next test starts.
     */
    @After
    public void drainBackgroundThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundThread.post(done::countDown);
        while (!done.await(5, TimeUnit.MILLISECONDS)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Clicks every folder icon on screen 0; startWithFolder places exactly one, so this opens that
     * folder.
     */
    private static void clickFolder(Launcher launcher) {
        com.miui.home.launcher.CellLayout cells = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i) instanceof com.miui.home.launcher.FolderIcon) {
                cells.getChildAt(i).performClick();
            }
        }
    }

    /**
     * The store app, the folder and its child are written before the activity is built so the
     * first load sees them, and the ad service is bound before launch. The background looper and
     * then the main looper are idled after setup so the workspace is bound before clickFolder
     * looks for the icon.
     */
    private Launcher startWithFolder(String title) {
        HomeScreenTest.install("com.xiaomi.market", "Store");
        insert(-100, 2, title, null, 0);
        insert(50, 0, null, HomeScreenTest.install("com.example.beta", "Beta"), 0);
        installAdService();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        clickFolder(launcher);
        return launcher;
    }

    @Test
    public void aRecommendFolderIsOnByDefaultAndAsksWithItsOwnTag() throws Exception {
        Launcher launcher = startWithFolder("recommend_folder");
        LinearLayout row = launcher.getFolderCling().getRecommendScreenView().findViewById(R.id.recommend_apps);
        waitFor(row, 2);
        assertEquals(Arrays.asList("1.32.5.2 recommend_folder [com.example.beta]"), mRequests);
        assertEquals(View.VISIBLE, row.getVisibility());
    }

    @Test
    public void switchOnFillsTheRowFromTheAdServiceAndSwitchOffHidesIt() throws Exception {
        Launcher launcher = startWithFolder("Tools");
        View screen = launcher.getFolderCling().getRecommendScreenView();
        View recommendSwitch = screen.findViewById(R.id.recommend_switch);
        LinearLayout row = screen.findViewById(R.id.recommend_apps);
        // Any other folder starts with the switch shown, the row hidden and no request sent.
        assertEquals(View.VISIBLE, recommendSwitch.getVisibility());
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, mRequests.size());

        recommendSwitch.performClick();
        waitFor(row, 2);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(2, row.getChildCount());
        assertEquals("Ad app", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList("1.32.5.5 Tools [com.example.beta]"), mRequests);

        // Closing and reopening the folder keeps the row visible and does not ask the service
        // again, so the log stays at one entry.
        launcher.getFolderCling().performClick();
        clickFolder(launcher);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(1, mRequests.size());

        // Turning the switch off clears the row's children as well as hiding it.
        recommendSwitch.performClick();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, row.getChildCount());

        // Turning it back on sends a second load; the X-out then reports a dislike for the first
        // ad as the third entry and hides both the row and the switch.
        recommendSwitch.performClick();
        waitFor(row, 2);
        screen.findViewById(R.id.recommend_x_out).performClick();
        for (int i = 0; i < 400 && mRequests.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("dislike com.example.ad", mRequests.get(2));
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(View.GONE, recommendSwitch.getVisibility());
    }

    @Test
    public void aTapOnARecommendedAppSendsTheClickToTheAdService() throws Exception {
        Launcher launcher = startWithFolder("recommend_folder");
        LinearLayout row = launcher.getFolderCling().getRecommendScreenView().findViewById(R.id.recommend_apps);
        waitFor(row, 2);
        assertEquals("Other", ((TextView) row.getChildAt(1)).getText().toString());

        // The click carries the index within the two shown items, not within the service's
        // three-item answer, and folder id 50 as written by insert.
        row.getChildAt(1).performClick();
        for (int i = 0; i < 400 && mRequests.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals(Arrays.asList("1.32.5.2 recommend_folder [com.example.beta]", "click com.example.other 1 of 2 in 50"), mRequests);
    }

    @Test
    public void aRecommendedAppWhoseTitleHasNotComeIsStillLoadingAndATapDoesNothing() throws Exception {
        Launcher launcher = startWithFolder("Games");
        View screen = launcher.getFolderCling().getRecommendScreenView();
        LinearLayout row = screen.findViewById(R.id.recommend_apps);
        screen.findViewById(R.id.recommend_switch).performClick();
        waitFor(row, 2);
        // The first ad came without a title, so its view shows the loading string instead.
        assertEquals(launcher.getString(R.string.recommend_loading), ((TextView) row.getChildAt(0)).getText().toString());

        // A tap on the loading entry is expected to send nothing: only the second tap's click
        // follows the load request, leaving exactly two entries.
        row.getChildAt(0).performClick();
        row.getChildAt(1).performClick();
        for (int i = 0; i < 400 && mRequests.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("click com.example.other 1 of 2 in 50", mRequests.get(1));
        assertEquals(2, mRequests.size());
    }

    /**
     * Gathers, in child order, the tags of a screen's children that are progress shortcuts.
     */
    private static java.util.List<com.miui.home.launcher.progress.ProgressShortcutInfo> progressIcons(Launcher launcher, long screen) {
        java.util.List<com.miui.home.launcher.progress.ProgressShortcutInfo> infos = new ArrayList<>();
        com.miui.home.launcher.CellLayout cells = launcher.getWorkspace().getCellLayoutById(screen);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).getTag() instanceof com.miui.home.launcher.progress.ProgressShortcutInfo) {
                infos.add((com.miui.home.launcher.progress.ProgressShortcutInfo) cells.getChildAt(i).getTag());
            }
        }
        return infos;
    }

    @Test
    public void aTappedRecommendationGetsOneProgressIconOnTheDesktop() throws Exception {
        Launcher launcher = startWithFolder("recommend_folder");
        LinearLayout row = launcher.getFolderCling().getRecommendScreenView().findViewById(R.id.recommend_apps);
        waitFor(row, 2);
        // One tap adds exactly one progress icon to desktop screen 0, carrying the tapped ad's
        // package and title and the asserted container and item type.
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, progressIcons(launcher, 0).size());
        com.miui.home.launcher.progress.ProgressShortcutInfo info = progressIcons(launcher, 0).get(0);
        assertEquals("com.example.other", info.getPackageName());
        assertEquals("Other", info.getTitle().toString());
        assertEquals(-100, info.container);
        assertEquals(11, info.itemType);

        // A second tap on the same ad must not add another icon.
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, progressIcons(launcher, 0).size());
    }

    @Test
    public void aFullScreenSendsTheProgressIconToTheNextScreenWhichIsThenShown() throws Exception {
        // Installs one app per cell of a screen before launch so that screen 0 is full and the
        // progress icon has to go elsewhere.
        for (int i = 0; i < com.miui.home.launcher.DeviceConfig.getCellCountX() * com.miui.home.launcher.DeviceConfig.getCellCountY(); i++) {
            HomeScreenTest.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = startWithFolder("recommend_folder");
        LinearLayout row = launcher.getFolderCling().getRecommendScreenView().findViewById(R.id.recommend_apps);
        waitFor(row, 2);
        row.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, progressIcons(launcher, 0).size());
        assertEquals(1, progressIcons(launcher, 1).size());
        // The workspace stays on screen 0 right after the tap and moves to screen 1 only once 100
        // ms of main-looper time has passed.
        assertEquals(0, launcher.getWorkspace().getCurrentScreenIndex());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1, launcher.getWorkspace().getCurrentScreenIndex());
    }

    @Test
    public void theLocatedIconPopsOutOnceItsScreenIsShown() throws Exception {
        Launcher launcher = startWithFolder("recommend_folder");
        LinearLayout row = launcher.getFolderCling().getRecommendScreenView().findViewById(R.id.recommend_apps);
        waitFor(row, 2);
        List<String> layers = new ArrayList<>();
        // Logs each view the drag layer gains or loses; an added child is cast to ImageView and
        // logged with its drawable's intrinsic width.
        launcher.getDragLayer().setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                layers.add("pop " + ((android.widget.ImageView) child).getDrawable().getIntrinsicWidth());
            }
            public void onChildViewRemoved(View parent, View child) {
                layers.add("gone");
            }
        });
        row.getChildAt(1).performClick();
        // Two seconds of looper time let the pop animation run to its end.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View icon = null;
        com.miui.home.launcher.CellLayout cells = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (cells.getChildAt(i).getTag() instanceof com.miui.home.launcher.progress.ProgressShortcutInfo) icon = cells.getChildAt(i);
        }
        // Exactly one pop layer, as wide as the workspace icon, is added and then removed; the
        // icon itself ends up visible and the folder has closed.
        assertEquals(Arrays.asList("pop " + icon.getWidth(), "gone"), layers);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertFalse(launcher.getFolderCling().isOpened());
    }
}
