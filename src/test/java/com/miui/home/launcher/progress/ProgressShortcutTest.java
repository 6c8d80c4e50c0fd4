package com.miui.home.launcher.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.HomeScreenTest;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ProgressShortcutIcon;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A download's progress shows on its own shortcut; the shortcut goes when the download ends without an install. */
@RunWith(RobolectricTestRunner.class)
public class ProgressShortcutTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private int rows(String selection) {
        try (Cursor cursor = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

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
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME)).setup().get();
        settle();
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.download", 40, "com.android.vending");
        settle();
        ProgressShortcutIcon icon = progressIcon(launcher);
        ProgressShortcutInfo info = (ProgressShortcutInfo) icon.getTag();
        assertEquals(40, info.mProgressPercent);
        assertEquals(1, info.cellX);
        assertEquals(1, rows("itemType=11 AND iconPackage='com.example.download'"));
        icon.performClick();
        assertEquals("market://details?id=com.example.download", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.download", 100, "com.android.vending");
        settle();
        assertNull(progressIcon(launcher));
        assertEquals(0, rows("itemType=11"));
    }

    @Test
    public void autoInstallTapWithoutTheSystemSdkOnlyToastsAndADeletedDownloadIsNotShownAgain() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = Robolectric.buildActivity(Launcher.class, new android.content.Intent(android.content.Intent.ACTION_MAIN)
                .addCategory(android.content.Intent.CATEGORY_HOME)).setup().get();
        settle();
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.auto", 10, "com.xiaomi.market");
        settle();
        ProgressShortcutIcon icon = progressIcon(launcher);
        ProgressShortcutInfo info = (ProgressShortcutInfo) icon.getTag();
        info.itemFlags |= 16;
        icon.performClick();
        assertEquals(mContext.getString(2131821740), ShadowToast.getTextOfLatestToast());
        launcher.removeProgressIcon(info);
        assertNull(progressIcon(launcher));
        ProgressManager.getManager(mContext).recordProgressInfo("com.example.auto", 20, "com.xiaomi.market");
        settle();
        assertNull(progressIcon(launcher));
    }
}
