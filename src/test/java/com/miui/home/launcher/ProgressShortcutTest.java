/*
 * Records download progress through ProgressManager, then checks the progress shortcut that
 * appears on screen 0: its favorites row, its tap, and its removal or replacement by the app. The
 * @Before hook runs AsyncTasks inline. settle() drains the main looper, the background looper,
 * then the main looper again with 600 ms advanced. progressIcon finds the icon by view type, and
 * rows counts favorites matching a raw selection.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.progress.ProgressManager;
import com.miui.home.launcher.progress.ProgressShortcutInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A download's progress shows on its own shortcut; the shortcut goes when the download ends without an install. */
@RunWith(RobolectricTestRunner.class)
public class ProgressShortcutTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * The selection is used as the where clause as given, with no arguments.
     */
    private int rows(String selection) {
        try (Cursor cursor = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Returns the first ProgressShortcutIcon child of screen 0, or null when there is none. The
     * tests use the null to assert removal.
     */
    private static ProgressShortcutIcon progressIcon(Launcher launcher) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            if (cellLayout.getChildAt(i) instanceof ProgressShortcutIcon) {
                return (ProgressShortcutIcon) cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    private static void settle() {
        ShadowLooper.idleMainLooper();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @org.junit.Before
    public void runTasksInPlace() {
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void storeProgressShowsOnAShortcutThatOpensTheStoreAndGoesWhenNotInstalled() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // 40 percent from the store package. Alpha holds cell 0, so the progress icon lands at
        // cellX 1.
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.download", 40, "com.android.vending");
        settle();
        ProgressShortcutIcon icon = progressIcon(launcher);
        ProgressShortcutInfo info = (ProgressShortcutInfo) icon.getTag();
        assertEquals(40, info.mProgressPercent);
        assertEquals(1, info.cellX);
        // The progress shortcut is stored as itemType 11 under the downloading package.
        assertEquals(1, rows("itemType=11 AND iconPackage='com.example.download'"));
        icon.performClick();
        // The tap opens the market details uri for the downloading package.
        assertEquals("market://details?id=com.example.download", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // Reaching 100 while the package is not installed removes both the icon and its row.
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.download", 100, "com.android.vending");
        settle();
        assertNull(progressIcon(launcher));
        assertEquals(0, rows("itemType=11"));
    }

    @Test
    public void autoInstallTapWithoutTheSystemSdkOnlyToastsAndADeletedDownloadIsNotShownAgain() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.auto", 10, "com.xiaomi.market");
        settle();
        ProgressShortcutIcon icon = progressIcon(launcher);
        ProgressShortcutInfo info = (ProgressShortcutInfo) icon.getTag();
        // Flag bit 16 is set before the tap, and the tap then shows the toast checked below.
        info.itemFlags |= 16;
        icon.performClick();
        assertEquals(mContext.getString(2131821740), ShadowToast.getTextOfLatestToast());
        // After the icon is removed directly, a later 20 percent update for the same package shows
        // no icon, so the removal is remembered.
        launcher.removeProgressIcon(info);
        assertNull(progressIcon(launcher));
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.auto", 20, "com.xiaomi.market");
        settle();
        assertNull(progressIcon(launcher));
    }

    @Test
    public void installedDownloadTakesThePlaceOfItsProgressIcon() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.maps", 70, "com.android.vending");
        settle();
        // The app is installed while its progress icon still sits at cell 1.
        HomeScreenTest.install("com.example.maps", "Maps");
        shadowOf(mContext.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded("com.example.maps");
        settle();
        assertNull(progressIcon(launcher));
        ShortcutIcon icon = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        assertEquals("com.example.maps", ((AppInfo) icon.getTag()).getPackageName());
        assertEquals(0, rows("itemType=11"));
        // The app's row takes cellX 1, the progress icon's old cell, with itemType 0.
        assertEquals(1, rows("itemType=0 AND cellX=1 AND iconPackage='com.example.maps'"));
    }
    @Test
    public void droppedProgressIconSweepsItsProgressBack() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.fetch", 40, "com.android.vending");
        settle();
        ProgressShortcutIcon icon = progressIcon(launcher);
        // Centre of cell (3,2) from DragAndDropTest, used as the drop point.
        int[] cell = DragAndDropTest.cellCenter(launcher, 3, 2);
        DragAndDropTest.drag(launcher, icon, cell[0], cell[1]);
        // The drop moved the item to cellX 3.
        assertEquals(3, ((ItemInfo) icon.getTag()).cellX);
        // the sweep back to the percent has run
        assertEquals(1f, icon.mAfterDropFraction, 0f);
    }
}
