/*
 * Checks the app drawer end to end on a Robolectric launcher: three apps are installed, the home
 * screen starts with drawer mode on, and the caret opens the drawer. The helpers work in a fixed
 * order. openDrawer builds the scene, idle drains the background and main loopers, and shownTitles
 * forces a layout so the RecyclerView has children to read. Category tests add categories through
 * AppCategoryAddActivity while the home screen shows, then reopen the drawer so its tabs are
 * rebuilt. The tabs are then driven through category_title_container and the list of the active
 * page.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The app drawer opened from the home screen's caret, listing the apps in order, and its search. */
@RunWith(RobolectricTestRunner.class)
public class AllAppsDrawerTest {

    private static Launcher openDrawer() {
        // Drawer mode is a stored preference, so it must be set before startHome or the caret
        // never opens a drawer. The installs are out of alphabetical order so the asserts prove
        // that the drawer sorts.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "drawer_mode_enable", true);
        HomeScreenTest.install("com.example.charlie", "Charlie");
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.install("com.example.bravo", "Bravo");
        Launcher launcher = HomeScreenTest.startHome();
        // One second of main-looper time lets the freshly started launcher finish loading before
        // the caret is tapped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        idle();
        return launcher;
    }

    /**
     * Three rounds alternate the background and main loopers, because loading work on one can post
     * follow-up work to the other. A single pass could leave the drawer half bound.
     */
    private static void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(BackgroundThread.getBackgroundLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<String> shownTitles(Launcher launcher) {
        return shownTitles(launcher.getAppsView().getAppsRecyclerView());
    }

    private static List<String> shownTitles(RecyclerView list) {
        // Robolectric does no layout by itself, so the list would have no children until it is
        // measured and laid out at a fixed 1080x1920. Only rows that fit that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only ShortcutIcon rows count, so headers, the no-result row and other cell kinds are
            // skipped.
            if (list.getChildAt(i) instanceof ShortcutIcon) {
                titles.add(((ShortcutIcon) list.getChildAt(i)).mTitle.getText().toString());
            }
        }
        return titles;
    }

    private static void type(Launcher launcher, String text) {
        EditText input = launcher.findViewById(R.id.search_input);
        // Setting the text fires the search, and idle lets the filtered list bind before it is
        // read.
        input.setText(text);
        idle();
    }

    @Test
    public void homeGridChangeGivesTheDrawerItsColumns() {
        Launcher launcher = openDrawer();
        // The grid size is written to Settings and the observer is notified by hand. The drawer's
        // span should then follow the x count of "5x6", giving 5.
        android.provider.Settings.System.putString(launcher.getContentResolver(), "miui_home_screen_cells_size", "5x6");
        launcher.getContentResolver().notifyChange(android.provider.Settings.System.getUriFor("miui_home_screen_cells_size"), null);
        idle();
        assertEquals(5, ((androidx.recyclerview.widget.GridLayoutManager) launcher.getAppsView().getCategoryContainer().getAllAppsRecyclerView().getLayoutManager()).getSpanCount());
    }

    private static RecyclerView showSheet(Launcher launcher) {
        com.miui.home.launcher.allapps.AllAppsSheetFragment sheet = com.miui.home.launcher.allapps.AllAppsSheetFragment.newInstance();
        // commitNow attaches the sheet synchronously, so getView is non-null once the loopers are
        // drained.
        launcher.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sheet).commitNow();
        idle();
        return sheet.getView().findViewById(R.id.all_apps_list);
    }

    @Test
    public void allAppsSheetListsEveryAppInAColumnPerColumnOfTheGridOrFourWhileSplitSelecting() {
        Launcher launcher = openDrawer();
        RecyclerView list = showSheet(launcher);
        assertEquals(List.of("com.example.alpha", "com.example.bravo", "com.example.charlie"), shownTitles(list));
        // The sheet's column count tracks the home grid width given by DeviceConfig.
        assertEquals(DeviceConfig.getCellCountX(), ((androidx.recyclerview.widget.GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Split-select is static DeviceConfig state, and a fresh sheet built while it is on uses 4
        // columns. The finally resets it so later tests see the normal span.
        DeviceConfig.setInSplitSelectState(true);
        try {
            assertEquals(4, ((androidx.recyclerview.widget.GridLayoutManager) showSheet(launcher).getLayoutManager()).getSpanCount());
        } finally {
            DeviceConfig.setInSplitSelectState(false);
        }
    }

    @Test
    public void caretOpensDrawerListingAppsInOrderAndBackClosesIt() {
        Launcher launcher = openDrawer();
        assertTrue(launcher.isInState(LauncherState.ALL_APPS));
        assertEquals(View.VISIBLE, launcher.getAppsView().getVisibility());
        // The drawer's first page shows each app's label (here the package manager's label is the package name).
        assertEquals(List.of("com.example.alpha", "com.example.bravo", "com.example.charlie"), shownTitles(launcher.getAppsView().getCategoryContainer().getAllAppsRecyclerView()));
        launcher.onBackPressed();
        assertTrue(launcher.isInState(LauncherState.NORMAL));
        assertEquals(View.GONE, launcher.getAppsView().getVisibility());
    }

    @Test
    public void typingShowsMatchingAppsAndTapStartsOne() {
        Launcher launcher = openDrawer();
        type(launcher, "bra");
        // "bra" matches only bravo, whether read as a label start or as the start of the segment
        // after the last dot.
        assertEquals(List.of("com.example.bravo"), shownTitles(launcher));
        RecyclerView list = launcher.getAppsView().getAppsRecyclerView();
        // Child 0 is bravo's icon, and its click must start bravo's activity.
        list.getChildAt(0).performClick();
        assertEquals("com.example.bravo", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
        type(launcher, "");
        // An empty query leaves the search list without any app icons.
        assertEquals(0, shownTitles(launcher).size());
    }

    @Test
    public void searchMatchesOnlyAtWordStartsAndShowsNoResultRow() {
        Launcher launcher = openDrawer();
        // "ravo" lies inside bravo but not at a word start, so no app icon is shown.
        type(launcher, "ravo");
        assertEquals(List.of(), shownTitles(launcher));
        RecyclerView list = launcher.getAppsView().getAppsRecyclerView();
        // The list is not empty: its first row is a different cell kind, view type 4.
        assertEquals(4, list.getAdapter().getItemViewType(0));
    }

    private static void addCategory(String name, String app) {
        // The add-category screen runs as its own activity, built and set up beside the launcher.
        android.app.Activity add = org.robolectric.Robolectric.buildActivity(com.miui.home.launcher.allapps.category.AppCategoryAddActivity.class).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.title_edit)).setText(name);
        // The category is saved only with the chosen app checked, so the cell is clicked before
        // save.
        clickCell(add.findViewById(R.id.category_select_recycler_view), app);
        add.findViewById(R.id.save).performClick();
        idle();
    }

    private static void clickCell(RecyclerView select, String title) {
        // The tall 4000-pixel height lays out every app cell, so the match below can reach any of
        // the three apps.
        select.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        select.layout(0, 0, 1080, 4000);
        for (int i = 0; i < select.getChildCount(); i++) {
            android.widget.TextView text = select.getChildAt(i).findViewById(R.id.title);
            // Rows without a title view are skipped. Every row whose title equals the text is
            // clicked, so a duplicate title would toggle more than one cell.
            if (text != null && title.contentEquals(text.getText())) {
                select.getChildAt(i).performClick();
            }
        }
    }

    /** Opens the drawer with a category "Games" holding bravo, on the Games page. */
    private static Launcher openGamesPage() {
        Launcher launcher = openDrawer();
        // Back returns to the home screen so the category is added there. The drawer is then
        // reopened so its tabs include the new category.
        launcher.onBackPressed();
        addCategory("Games", "com.example.bravo");
        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        idle();
        android.view.ViewGroup titles = launcher.findViewById(R.id.category_title_container);
        // Tab 0 is the main page and tab 1 the only category, so exactly two tabs are expected.
        assertEquals(2, titles.getChildCount());
        assertEquals("Games", ((android.widget.TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        idle();
        return launcher;
    }

    private static RecyclerView currentPage(Launcher launcher) {
        // The active page is read from the container each time, since switching tabs changes which
        // list is live.
        return ((com.miui.home.launcher.allapps.category.AllAppsCategoryListContainer) launcher.findViewById(R.id.all_apps_category_list_container)).getActiveRecyclerView();
    }

    @Test
    public void categoryPageListsOnlyItsAppsAndTitleTapShowsIt() {
        Launcher launcher = openGamesPage();
        assertEquals(1, launcher.getAppsView().getCategoryContainer().getCurrentPagePosition());
        // A category page lists its apps and then an edit cell, whose title is the
        // edit_folder_text string.
        assertEquals(List.of("com.example.bravo", launcher.getString(R.string.edit_folder_text)), shownTitles(currentPage(launcher)));
        // Back on the home screen the drawer is reset to its first page.
        launcher.onBackPressed();
        assertTrue(launcher.getAppsView().getCategoryContainer().isInMainPage());
    }

    @Test
    public void everyTabOfThreeCategoriesOpensItsPageAndAnEarlierOneAgain() {
        Launcher launcher = openDrawer();
        launcher.onBackPressed();
        addCategory("Games", "com.example.alpha");
        addCategory("Music", "com.example.bravo");
        addCategory("Tools", "com.example.charlie");
        ((View) launcher.getAllAppsIndicator().getChildAt(1)).performClick();
        idle();
        android.view.ViewGroup titles = launcher.findViewById(R.id.category_title_container);
        // The asserts show the tabs in reverse order of creation. Tab 3 is Games (alpha), added
        // first, and tab 1 is Tools (charlie), added last. Opening tab 3 and then tab 1 checks
        // that moving back to an earlier tab also loads its page.
        for (int tab : new int[]{3, 1}) {
            titles.getChildAt(tab).performClick();
            idle();
            assertEquals(tab, launcher.getAppsView().getCategoryContainer().getCurrentPagePosition());
            assertEquals(tab == 3 ? "com.example.alpha" : "com.example.charlie", shownTitles(currentPage(launcher)).get(0));
        }
    }

    private static void openEditor(Launcher launcher) {
        RecyclerView page = currentPage(launcher);
        // The call is made only for its measure and layout, so the page has children before its
        // last cell is clicked.
        shownTitles(page);
        // The page ends with the cell that opens the category for editing.
        page.getChildAt(page.getChildCount() - 1).performClick();
        idle();
        assertTrue(launcher.getAppsView().getCategoryContainer().isEditContainerShow());
        // The editor opens prefilled with the category's current name.
        assertEquals("Games", ((EditText) launcher.findViewById(R.id.category_select_fragment).findViewById(R.id.title_edit)).getText().toString());
    }

    @Test
    public void editCellRenamesTheCategoryInTheDrawer() {
        Launcher launcher = openGamesPage();
        openEditor(launcher);
        View editor = launcher.findViewById(R.id.category_select_fragment);
        ((EditText) editor.findViewById(R.id.title_edit)).setText("Fun");
        editor.findViewById(R.id.save).performClick();
        idle();
        // Saving closes the editor, and the renamed title replaces the old one on the same tab.
        assertTrue(!launcher.getAppsView().getCategoryContainer().isEditContainerShow());
        android.view.ViewGroup titles = launcher.findViewById(R.id.category_title_container);
        assertEquals("Fun", ((android.widget.TextView) titles.getChildAt(1)).getText().toString());
    }

    @Test
    public void editorSearchNarrowsTheAppsAndKeepsChecks() {
        Launcher launcher = openGamesPage();
        openEditor(launcher);
        View editor = launcher.findViewById(R.id.category_select_fragment);
        EditText search = editor.findViewById(R.id.category_search_input);
        // A click on the search field must give it focus.
        search.performClick();
        assertTrue(search.hasFocus());
        search.setText("cha");
        idle();
        RecyclerView list = editor.findViewById(R.id.category_select_recycler_view);
        clickCell(list, "com.example.charlie");
        idle();
        // After "cha" and a check, the filtered editor list has two children.
        assertEquals(2, list.getChildCount());
        // The search is cleared before save, so the save keeps checks made while filtered: bravo
        // stays and charlie is added.
        search.setText("");
        editor.findViewById(R.id.save).performClick();
        idle();
        assertEquals(List.of("com.example.bravo", "com.example.charlie", launcher.getString(R.string.edit_folder_text)), shownTitles(currentPage(launcher)));
    }

    @Test
    public void uncheckingEveryAppAsksAndDeletesTheCategory() {
        Launcher launcher = openGamesPage();
        openEditor(launcher);
        View editor = launcher.findViewById(R.id.category_select_fragment);
        // Unchecking the only app leaves the category empty, so save asks for confirmation.
        clickCell(editor.findViewById(R.id.category_select_recycler_view), "com.example.bravo");
        editor.findViewById(R.id.save).performClick();
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming deletes the category, leaving only the main tab.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        android.view.ViewGroup titles = launcher.findViewById(R.id.category_title_container);
        assertEquals(1, titles.getChildCount());
    }

    @Test
    public void workTabListsWorkAppsAndItsFooterPausesThem() throws Exception {
        android.os.UserManager userManager = RuntimeEnvironment.getApplication().getSystemService(android.os.UserManager.class);
        // A managed profile with user id 10 gives the drawer a work profile, which adds a Work
        // tab.
        shadowOf(userManager).addProfile(0, 10, "work", android.content.pm.UserInfo.FLAG_MANAGED_PROFILE);
        android.content.pm.ActivityInfo activity = new android.content.pm.ActivityInfo();
        activity.packageName = "com.example.mail";
        activity.name = "com.example.mail.MainActivity";
        activity.nonLocalizedLabel = "Mail";
        activity.applicationInfo = new android.content.pm.ApplicationInfo();
        activity.applicationInfo.packageName = activity.packageName;
        // The LauncherActivityInfo is built through ReflectionHelpers from an internal record for
        // user 10, so the mail app belongs to the work profile only.
        android.content.pm.LauncherActivityInfo info = org.robolectric.util.ReflectionHelpers.callConstructor(android.content.pm.LauncherActivityInfo.class,
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.Context.class, RuntimeEnvironment.getApplication()),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.pm.LauncherActivityInfoInternal.class, new android.content.pm.LauncherActivityInfoInternal(activity,
                        new android.content.pm.IncrementalStatesInfo(false, 1f, 0), android.os.UserHandle.of(10))));
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.content.pm.LauncherApps.class)).addActivity(android.os.UserHandle.of(10), info);
        Launcher launcher = openDrawer();
        android.view.ViewGroup titles = launcher.findViewById(R.id.category_title_container);
        assertEquals("Personal", ((android.widget.TextView) titles.getChildAt(0)).getText().toString());
        assertEquals("Work", ((android.widget.TextView) titles.getChildAt(1)).getText().toString());
        com.miui.home.launcher.allapps.category.AllAppsCategoryListContainer pages = launcher.findViewById(R.id.all_apps_category_list_container);
        assertEquals(List.of("com.example.alpha", "com.example.bravo", "com.example.charlie"), shownTitles(pages.getActiveRecyclerView()));
        titles.getChildAt(1).performClick();
        idle();
        assertEquals(List.of("com.example.mail"), shownTitles(pages.getActiveRecyclerView()));
        // The pause button sits two parents above the work page's list.
        View pause = ((View) pages.getActiveRecyclerView().getParent().getParent()).findViewById(R.id.work_pause_button);
        pause.performClick();
        // The poll runs up to 100 times with 20 ms sleeps, about 2 s, and idles both loopers each
        // time, since the quiet-mode change may finish on a thread the loopers do not drive.
        for (int i = 0; i < 100 && !userManager.isQuietModeEnabled(android.os.UserHandle.of(10)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(userManager.isQuietModeEnabled(android.os.UserHandle.of(10)));
    }
}
