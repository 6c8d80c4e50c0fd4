/*
 * Drives uninstalls from the home screen: icons dragged onto the top bar, or checked in edit mode,
 * gather in an uninstall panel or dialog, and confirming removes them. Each case installs
 * packages, starts the launcher and picks icons by cell, then advances the main looper clock and
 * drains the background looper so that posted animations and uninstall work finish. An uninstall
 * shows up as a status receiver recorded by the package installer shadow. A kept app shows up as
 * its icon staying visible. An active device admin raises a second AlertDialog whose answer
 * decides the outcome.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Icons dropped on the top bar gather in the uninstall panel; confirming uninstalls them, unless a device admin asks again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UninstallDialogTest {
    /**
     * Drags through DragAndDropTest.drag with 100 and 5, then moves the main looper clock on by
     * one second, so the delayed work the drop posts has run before the caller looks at the panel.
     */
    private static void dropOnBar(Launcher launcher, View icon) {
        DragAndDropTest.drag(launcher, icon, 100, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * True once an uninstall was requested for pkg, because the shadow holds a status receiver
     * only for packages passed to the installer.
     */
    private static boolean uninstalled(Launcher launcher, String pkg) {
        return shadowOf(launcher.getPackageManager().getPackageInstaller()).getLastUninstalledStatusReceiver(pkg) != null;
    }

    @Test
    public void twoDropsGatherInOnePanelAndConfirmUninstallsBoth() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon first = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        ShortcutIcon second = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        dropOnBar(launcher, first);
        dropOnBar(launcher, second);
        // The title names the dropped apps in drop order, joined by ", " (e.g. "Alpha, Beta"). The
        // icons container holds one child per dropped app.
        assertEquals(launcher.getString(R.string.uninstall_dialog_title, first.mTitle.getText() + ", " + second.mTitle.getText()), ((TextView) launcher.findViewById(R.id.uninstall_dialog_title)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) launcher.findViewById(R.id.uninstall_icons_container)).getChildCount());
        // Makes AsyncTasks run inline on the posting thread, so the confirm click starts the
        // uninstall work with no executor to drain.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcher.findViewById(R.id.confirm_uninstall_button).performClick();
        // Two seconds of main looper time let the confirm animation end. The background looper is
        // drained after that, so the uninstall work it holds also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        assertEquals(true, uninstalled(launcher, "com.example.alpha") && uninstalled(launcher, "com.example.beta"));
        // A null parent means the icon was removed from its cell layout.
        assertNull(second.getParent());
    }

    @Test
    public void deviceAdminAsksAgainAndAnUncheckedAppIsKept() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        // Making alpha an active device admin is what raises the second question after confirming.
        shadowOf(launcher.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName("com.example.alpha", "com.example.alpha.Admin"));
        ShortcutIcon alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        dropOnBar(launcher, alpha);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcher.findViewById(R.id.confirm_uninstall_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest AlertDialog is the second question. The first child of its custom view is a
        // checkbox, and unchecking it before pressing the positive button keeps alpha.
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(second);
        ((CheckBox) ((android.view.ViewGroup) shadowOf(second).getView()).getChildAt(0)).setChecked(false);
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, alpha.getVisibility());
        assertEquals(false, uninstalled(launcher, "com.example.alpha"));
    }

    @Test
    public void editModeBarHidesWhileTheDefaultScreenPreviewOrTheWidgetPickerShows() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        View target = launcher.findViewById(R.id.uninstall_target_bar);
        launcher.setEditingState(8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.getVisibility());
        launcher.findViewById(R.id.edit_mode_default_screen).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The bar must be INVISIBLE, not GONE, while the default screen preview shows, so it keeps
        // its layout space. Closing the preview and, below, opening and closing the widget picker
        // hide and show it the same way.
        assertEquals(View.INVISIBLE, target.getVisibility());
        launcher.hideDefaultScreenPreview();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.getVisibility());
        launcher.findViewById(R.id.edit_mode_widgets).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, target.getVisibility());
        launcher.hideWidgetThumbnailView();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, target.getVisibility());
    }

    @Test
    public void iconsCheckedInEditModeAreUninstalledFromTheBar() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.beta", "Beta");
        Launcher launcher = HomeScreenTest.startHome();
        ShortcutIcon first = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        ShortcutIcon second = HomeScreenTest.iconAt(launcher, 0, 1, 0);
        launcher.setEditingState(8);
        // In edit mode a tap toggles the icon's check state. First ends checked; second, tapped
        // twice, ends unchecked.
        first.performClick();
        second.performClick();
        second.performClick(); // a second tap unchecks it
        // 300 ms lets the check mark animations settle before their alpha and bounds are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The check mark has faded in and grown to its full size on the first; on the second it is gone again.
        assertEquals(255, first.getEditCheckBoxDrawable().getAlpha());
        int size = first.getEditCheckBoxDrawable().getBounds().width();
        // The inner layer is inset by a quarter of the outer width on each side, using integer
        // division. A 42-pixel box gives 42 / 4 = 10, so the mark is 42 - 20 = 22 pixels wide.
        assertEquals(size - size / 4 * 2, first.getEditCheckBoxDrawable().getDrawable(1).getBounds().width());
        assertEquals(0, second.getEditCheckBoxDrawable().getAlpha());
        // Tapping the bar in edit mode opens an AlertDialog for the checked icons only, so its
        // title names first alone.
        launcher.findViewById(R.id.uninstall_target_bar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(launcher.getString(R.string.uninstall_dialog_title, first.mTitle.getText()), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        assertNull(first.getParent());
        assertEquals(false, uninstalled(launcher, ((ShortcutInfo) second.getTag()).getPackageName()));
        // The multi-select monitor's checked set is empty once the uninstall has run.
        assertEquals(0, com.miui.home.launcher.multiselect.MultiSelectMonitor.getMonitor().getCheckedShortcutInfos().length);
    }

    @Test
    public void homePressAnswersTheSecondQuestionWithCancel() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        Launcher launcher = HomeScreenTest.startHome();
        shadowOf(launcher.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName("com.example.alpha", "com.example.alpha.Admin"));
        ShortcutIcon alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        dropOnBar(launcher, alpha);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcher.findViewById(R.id.confirm_uninstall_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // A home intent that arrives while the device-admin question is open dismisses it as a
        // cancel: alpha stays visible and no uninstall is requested.
        launcher.onNewIntent(new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(false, second.isShowing());
        assertEquals(View.VISIBLE, alpha.getVisibility());
        assertEquals(false, uninstalled(launcher, "com.example.alpha"));
    }

    @Test
    public void quickAppShortcutDroppedOnTheBarReportsItsRemovalAndForgetsItsTrack() {
        android.content.ContentValues values = new android.content.ContentValues();
        // The intent names a class in com.miui.hybrid rather than a package installed by this
        // case.
        values.put("intent", new android.content.Intent().setClassName("com.miui.hybrid", "com.miui.hybrid.Game").toUri(0));
        values.put("title", "Game");
        values.put("container", LauncherSettings.Favorites.CONTAINER_DESKTOP);
        values.put("itemType", LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT);
        for (String column : new String[]{"screen", "cellX", "cellY"}) values.put(column, 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        // The preference key is built from the row id returned by the insert, so id 7 gives
        // "hybrid_pref_7". The drop must delete that key and still add the shortcut to the panel.
        String key = "hybrid_pref_" + android.content.ContentUris.parseId(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
        com.miui.home.launcher.common.PreferenceUtils.putString(org.robolectric.RuntimeEnvironment.getApplication(), key, "track");
        Launcher launcher = HomeScreenTest.startHome();
        dropOnBar(launcher, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertEquals(false, com.miui.home.launcher.common.PreferenceUtils.contains(launcher, key));
        assertEquals(1, ((android.view.ViewGroup) launcher.findViewById(R.id.uninstall_icons_container)).getChildCount());
    }
}
