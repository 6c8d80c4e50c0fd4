/*
 * Checks desktop app pairs, stored as one favorites row whose intent starts the first app and
 * names the second in extras. startWithPair installs both apps, inserts the row and starts the
 * launcher. A tap must start only the first app, and the partner must start only once the launcher
 * pauses. A partner that cannot be resized or is gone must give a toast instead of any start.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A desktop app pair: one tap starts the first app, and the second once the launcher has left for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppPairTest {
    private final Application mContext = RuntimeEnvironment.getApplication();

    /**
     * The row is inserted before the launcher is built, so the first load picks it up.
     */
    private ActivityController<Launcher> startWithPair(int cellX, int cellY) {
        HomeScreenTest.install("com.example.a", "Alpha");
        HomeScreenTest.install("com.example.b", "Beta");
        ContentValues values = new ContentValues();
        // The partner is carried only in the app_pair_package_name and app_pair_user_id extras of
        // the first app's intent.
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.a", "com.example.a.MainActivity")
                .putExtra("app_pair_package_name", "com.example.b").putExtra("app_pair_user_id", 0).toUri(0));
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // The pair is stored as a plain 1x1 item of type 0. The extras alone make it load as a
        // PairShortcutIcon.
        values.put("itemType", 0);
        values.put("profileId", 0);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        // One round of background and main idling lets the favorites load and bind before icons
        // are read.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    @Test
    public void tapOnPairStartsFirstAppThenItsPartner() {
        ActivityController<Launcher> controller = startWithPair(0, 0);
        ShortcutIcon icon = HomeScreenTest.iconAt(controller.get(), 0, 0, 0);
        assertTrue(icon instanceof PairShortcutIcon);
        // The title joins both labels with " | ".
        assertEquals("Alpha | Beta", icon.mTitle.getText().toString());
        icon.performClick();
        assertEquals(new ComponentName("com.example.a", "com.example.a.MainActivity"), shadowOf(mContext).getNextStartedActivity().getComponent());
        // Nothing else is started at tap time, so the partner is held back.
        assertNull(shadowOf(mContext).getNextStartedActivity());
        // The pause stands in for the launcher leaving for the first app, and it releases the
        // partner start.
        controller.pause();
        assertEquals("com.example.b", shadowOf(mContext).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pairWithAnAppThatCannotSplitIsRefused() throws Exception {
        ActivityController<Launcher> controller = startWithPair(0, 0);
        ActivityInfo beta = mContext.getPackageManager().getActivityInfo(new ComponentName("com.example.b", "com.example.b.MainActivity"), 0);
        // Marking Beta unresizeable makes it unable to join a split, so the tap is refused.
        beta.resizeMode = ActivityInfo.RESIZE_MODE_UNRESIZEABLE;
        shadowOf(mContext.getPackageManager()).addOrUpdateActivity(beta);
        HomeScreenTest.iconAt(controller.get(), 0, 0, 0).performClick();
        assertEquals(mContext.getString(R.string.app_pair_not_support), ShadowToast.getTextOfLatestToast());
        controller.pause();
        // Even after pause nothing starts, so a refused pair leaves no queued start.
        assertNull(shadowOf(mContext).getNextStartedActivity());
    }

    @Test
    public void pairBesideItsFirstAppsOwnIconKeepsBoth() {
        // A plain Alpha icon is placed beside the pair, so the same first app appears both alone
        // and in a pair.
        FolderTest.insert(-100, 0, null, new ComponentName("com.example.a", "com.example.a.MainActivity"), 0);
        ActivityController<Launcher> controller = startWithPair(2, 1);
        assertEquals("Alpha", HomeScreenTest.iconAt(controller.get(), 0, 0, 1).mTitle.getText().toString());
        assertTrue(HomeScreenTest.iconAt(controller.get(), 0, 2, 1) instanceof PairShortcutIcon);
    }

    @Test
    public void pairWhosePartnerIsGoneIsRefusedWithoutACrash() {
        ActivityController<Launcher> controller = startWithPair(0, 0);
        // With the partner's activity removed, the tap must toast and not throw.
        shadowOf(mContext.getPackageManager()).removeActivity(new ComponentName("com.example.b", "com.example.b.MainActivity"));
        HomeScreenTest.iconAt(controller.get(), 0, 0, 0).performClick();
        assertEquals(mContext.getString(R.string.app_pair_not_support), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mContext).getNextStartedActivity());
    }
}
