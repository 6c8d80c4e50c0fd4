/*
 * Drives the category add, edit and settings activities against a launcher started with two
 * installed apps, then reads the results back through the category content provider and the
 * launcher's all-apps store. addCategory types a name, clicks the listed app cells and saves;
 * categoryId looks up a category's id by name. Saves run on the background thread and report back
 * on the main thread, so idle alternates the two loopers after every step.
 */
package com.miui.home.launcher.allapps.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.miui.home.R;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherCategory;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.allapps.settings.AllAppsSettingHelper;
import com.miui.home.launcher.allapps.settings.CategorySettingActivity;
import java.util.HashSet;
import org.robolectric.android.controller.ActivityController;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** New and edited app categories, made in their activities, as the drawer's store and the category provider see them. */
@RunWith(RobolectricTestRunner.class)
public class AppCategoryActivityTest {
    /**
     * Provider table with name and categoryId columns, queried directly to see what was stored.
     */
    private static final Uri CATEGORY = Uri.parse("content://com.miui.home.launcher.category/category");
    /**
     * The package names double as app labels, so the same strings find cells by title and check
     * titles in the store.
     */
    private static final String ALPHA = "com.example.alpha";
    private static final String BETA = "com.example.beta";
    private Launcher mLauncher;

    private static void install(String pkg, String label) {
        com.miui.home.launcher.HomeScreenTest.install(pkg, label);
    }

    /**
     * Four rounds, each draining background then main, cover work that hops between the threads
     * more than once; a single round could leave a later hop pending.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * RecyclerView only creates rows after layout, so the list is measured and laid out at
     * 1080x4000 before the title search. Throws if no row's title matches.
     */
    private static View appCell(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.category_select_recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no cell " + title);
    }

    /**
     * Returns the categoryId of the first row whose name matches exactly, or -1 when none does.
     */
    private static int categoryId(String name) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CATEGORY, null, "name = ?", new String[]{name}, null)) {
            return c.moveToFirst() ? c.getInt(c.getColumnIndex("categoryId")) : -1;
        }
    }

    @Before
    public void setUp() {
        install(ALPHA, ALPHA);
        install(BETA, BETA);
        // The launcher is built as the HOME activity after the installs and kept so tests can read
        // its all-apps store.
        mLauncher = Robolectric.buildActivity(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        idle();
    }

    /**
     * Returns the add activity whether or not the save succeeded, so callers can check its
     * finishing state and toasts.
     */
    private Activity addCategory(String name, String... apps) {
        Activity add = Robolectric.buildActivity(AppCategoryAddActivity.class).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.title_edit)).setText(name);
        for (String app : apps) {
            // Each click toggles that app's selection; with no apps given, nothing is selected.
            appCell(add, app).performClick();
        }
        add.findViewById(R.id.save).performClick();
        idle();
        return add;
    }

    @Test
    public void newCategoryWithAnAppIsStoredAndReachesTheDrawer() {
        Activity add = addCategory("Work", ALPHA);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        int id = categoryId("Work");
        // A user-made category must get an id of at least 1000, while the seeded Social category
        // has id 1.
        assertTrue(id >= 1000);
        assertEquals(1, mLauncher.getAllAppsStore().getApps(id).size());
        assertEquals(ALPHA, mLauncher.getAllAppsStore().getApps(id).get(0).title.toString());
    }

    @Test
    public void newCategoryWithoutAppsOnlyToasts() {
        Activity add = addCategory("Empty");
        // Saving with no app checked keeps the activity open and stores nothing.
        assertFalse(add.isFinishing());
        assertEquals("Add at least 1 app to save this category", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, categoryId("Empty"));
    }

    @Test
    public void blankOrTakenNameIsRefused() {
        addCategory("Work", ALPHA);
        // A name of only spaces draws the empty-name toast, so the name is trimmed before the
        // check.
        addCategory("   ", BETA);
        assertEquals(mLauncher.getString(R.string.app_category_select_category_name_empty), ShadowToast.getTextOfLatestToast());
        // A second category with an existing name is refused even when it holds a different app.
        Activity again = addCategory("Work", BETA);
        assertFalse(again.isFinishing());
        assertEquals(mLauncher.getString(R.string.app_category_select_category_name_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editRenamesAndMovesApps() {
        addCategory("Work", ALPHA);
        int id = categoryId("Work");
        // key_category carries the id to edit; without it setup throws, as
        // editWithoutCategoryFails shows.
        Activity edit = Robolectric.buildActivity(AppCategorySelectActivity.class,
                new Intent().putExtra("key_category", id)).setup().get();
        idle();
        assertEquals("Work", ((EditText) edit.findViewById(R.id.title_edit)).getText().toString());
        ((EditText) edit.findViewById(R.id.title_edit)).setText("Office");
        // Checking BETA and then unchecking ALPHA swaps the category's app, so exactly one app
        // remains.
        appCell(edit, BETA).performClick();
        appCell(edit, ALPHA).performClick();
        edit.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Renaming keeps the id: Office is found under the former Work id.
        assertEquals(id, categoryId("Office"));
        assertEquals(BETA, mLauncher.getAllAppsStore().getApps(id).get(0).title.toString());
        assertEquals(1, mLauncher.getAllAppsStore().getApps(id).size());
    }

    @Test
    public void uncheckingEveryAppDeletesAfterConfirm() {
        addCategory("Work", ALPHA);
        int id = categoryId("Work");
        Activity edit = Robolectric.buildActivity(AppCategorySelectActivity.class,
                new Intent().putExtra("key_category", id)).setup().get();
        idle();
        appCell(edit, ALPHA).performClick();
        // Saving an edit with no app checked opens a confirmation, and its positive button deletes
        // the category.
        edit.findViewById(R.id.save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, categoryId("Work"));
        assertTrue(mLauncher.getAllAppsStore().getApps(id).isEmpty());
        assertTrue(edit.isFinishing());
    }

    @Test(expected = RuntimeException.class)
    public void editWithoutCategoryFails() {
        // Building the edit activity without key_category must throw during setup.
        Robolectric.buildActivity(AppCategorySelectActivity.class).setup();
    }

    @Test
    public void defaultCategoriesAreSeededFromTheRepository() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The update_default_app_category call fills the repository that maps packages to default
        // categories; com.android.contacts maps to category 1 only.
        LauncherCategory.Settings.call(resolver, "update_default_app_category");
        HashSet<Integer> categories = LauncherCategory.Repository.getAppCategory(resolver, "com.android.contacts");
        assertEquals(1, categories.size());
        assertTrue(categories.contains(1));
        LauncherCategory.Category.addDefaultAppCategory(resolver, categories);
        // Even after a second call, Social still resolves to id 1.
        LauncherCategory.Category.addDefaultAppCategory(resolver, categories);
        assertEquals(1, categoryId("Social"));
        // The component a/b need not exist; adding the config and removing it by category 1 each
        // report true.
        assertTrue(LauncherCategory.Favorites.addAppCategoryConfig(resolver, new ComponentKey(new ComponentName("a", "b"), Process.myUserHandle()), 1));
        assertTrue(LauncherCategory.Favorites.removeAppCategoryConfig(resolver, 1));
    }

    /**
     * Uses the same measure-and-layout step as appCell for the settings list, but returns null
     * when no row matches so a removed row can be asserted absent. Every row must have a title
     * view, or getText throws.
     */
    private static View row(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.category_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void settingsPageRemovesACategoryAndOpensAddAndEdit() {
        addCategory("Work", ALPHA);
        ActivityController<CategorySettingActivity> controller = Robolectric.buildActivity(CategorySettingActivity.class).setup();
        Activity settings = controller.get();
        idle();
        // The add row, found by its string, starts AppCategoryAddActivity.
        row(settings, mLauncher.getString(R.string.category_add_title)).performClick();
        assertEquals(AppCategoryAddActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Clicking a category row opens the editor with that category's id in key_category.
        row(settings, "Work").performClick();
        assertEquals(categoryId("Work"), shadowOf(settings).getNextStartedActivity().getIntExtra("key_category", -1));
        // The row's icon opens a delete confirmation; accepting it removes the category from both
        // the provider and the list.
        row(settings, "Work").findViewById(R.id.icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, categoryId("Work"));
        assertEquals(null, row(settings, "Work"));
        // The switch row hides the category container; the enabled flag is read only after pause
        // and stop.
        settings.findViewById(R.id.category_switch_container).performClick();
        assertEquals(View.GONE, settings.findViewById(R.id.category_container).getVisibility());
        controller.pause().stop();
        assertFalse(AllAppsSettingHelper.getInstance().isAppCategoryEnable());
    }

    @Test
    public void settingsResetEmptiesCategoriesAndGoesHome() {
        addCategory("Work", ALPHA);
        Activity settings = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        idle();
        settings.findViewById(R.id.reset_category_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, categoryId("Work"));
        // Confirming the reset empties the categories and launches an intent with the HOME
        // category.
        assertTrue(shadowOf(settings).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Id 1000 is the lowest id a user category takes, and it must have no apps left in the
        // store.
        assertTrue(mLauncher.getAllAppsStore().getApps(1000).isEmpty());
    }
}
