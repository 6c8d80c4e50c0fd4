/*
 * Robolectric tests for folders on the home screen and in the dock. They write favorites rows with
 * insert, start the launcher and find items by cell with viewAt. They cover the folder icon and
 * its preview, opening, starting an app, renaming, closing, fading, drag-to-folder and preview
 * ordering from a bound prediction service. Database writes and some loading go through the
 * background looper, so helpers drain it before reading the provider. Preview images are awaited
 * with real-time sleeps plus main-looper idles. Animations are stepped in 16 ms slices by settle.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.apppredict.IAppPredict;
import com.miui.home.launcher.folder.AppPredictHelper;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** A folder on the home screen: its icon and previews, opening it, starting an app from it, renaming and closing it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolderTest {

    private static ComponentName install(String pkg, String label) {
        return HomeScreenTest.install(pkg, label);
    }

    /**
     * Writes one favorites row on screen 0, row 1, size 1x1, at the given cellX, and returns its
     * id parsed from the new URI. Callers pass -100 for home-screen items, the hotseat constant
     * for the dock, and a folder's id for its contents. Callers use itemType 2 for a folder and 0
     * for an app. A null app leaves the intent empty, as for folders.
     */
    static long insert(long container, int itemType, String title, ComponentName app, int cellX) {
        ContentValues values = new ContentValues();
        values.put("intent", app == null ? null : new Intent(Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("title", title);
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        values.put("iconType", -1);
        values.put("profileId", 0);
        return ContentUris.parseId(RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
    }

    /**
     * Starts the launcher with an explicit component, then drains the background looper and the
     * main looper so items are loaded and bound before the test looks.
     */
    private static Launcher startHome() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setClassName("com.miui.home", Launcher.class.getName());
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /**
     * Scans screen id 0 for the child whose top-left cell matches, returning null when nothing
     * starts there.
     */
    private static View viewAt(Launcher launcher, int cellX, int cellY) {
        CellLayout cellLayout = launcher.getWorkspace().getCellLayoutById(0);
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) cellLayout.getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                return cellLayout.getChildAt(i);
            }
        }
        return null;
    }

    private static String titleInDb(long id) {
        // Drains the background looper first so pending writes reach the provider before the
        // query.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                null, "_id=?", new String[]{String.valueOf(id)}, null)) {
            // The moveToFirst result is not checked, so an id with no row fails inside getString.
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("title"));
        }
    }

    @Test
    public void folderOpensStartsAnAppIsRenamedAndCloses() {
        install("com.example.alpha", "Alpha");
        ComponentName beta = install("com.example.beta", "Beta");
        // A folder at (2,1) holding gamma then beta; alpha has no row and is placed by the
        // launcher itself.
        long folderId = insert(-100, 2, "Tools", null, 2);
        insert(folderId, 0, null, install("com.example.gamma", "Gamma"), 0);
        insert(folderId, 0, null, beta, 1);
        Launcher launcher = startHome();

        FolderIcon icon = (FolderIcon) viewAt(launcher, 2, 1);
        assertEquals("Tools", icon.mTitle.getText().toString());
        ImageView[] previews = icon.getPreviewArray();
        // Waits up to 100 rounds of 20 ms until preview slot 1 has a drawable and the icon image
        // shows the folder background.
        for (int i = 0; i < 100 && (previews[1].getDrawable() == null || icon.getIconImageView().getDrawable() != icon.getFolderBackground()); i++) {
            waitPreview();
        }
        assertEquals(9, previews.length);
        assertTrue(icon.getFolderBackground() != null && icon.getIconImageView().getDrawable() == icon.getFolderBackground());
        // Nine preview slots exist; the two items fill slots 0 and 1, so slot 2 stays empty.
        assertTrue(previews[1].getDrawable() != null && previews[2].getDrawable() == null);
        // Two children on the screen: the folder and alpha's icon.
        assertEquals(2, launcher.getWorkspace().getCellLayoutById(0).getChildCount());

        icon.performClick();
        FolderCling cling = launcher.getFolderCling();
        assertTrue(launcher.isFolderShowing());
        assertEquals(View.VISIBLE, cling.getVisibility());
        // Measuring and laying out the cling makes the folder grid create its child views.
        cling.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cling.layout(0, 0, 1080, 1920);
        FolderGridView grid = cling.getFolder().getContent();
        assertEquals(2, grid.getChildCount());
        // Child 1 is Beta, matching its cellX 1 inside the folder.
        assertEquals("Beta", ((ShortcutIcon) grid.getChildAt(1)).mTitle.getText().toString());

        grid.getChildAt(1).performClick();
        assertEquals(beta, shadowOf(launcher).getNextStartedActivity().getComponent());

        cling.getFolder().getTitleText().setText("Work");
        // The Done action commits the rename both to the provider and to the icon title.
        cling.getFolder().getTitleText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Work", titleInDb(folderId));
        assertEquals("Work", icon.mTitle.getText().toString());

        // A full back key press, down then up, closes the folder.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(launcher.isFolderShowing());
        assertEquals(View.GONE, cling.getVisibility());
    }

    @Test
    public void draggingAnIconOnAnotherMakesAFolderThatStaysAfterRestart() {
        for (int i = 0; i < 5; i++) {
            install("com.example.app" + i, "App" + i);
        }
        Launcher launcher = startHome();
        // With five apps placed by the launcher, the target sits at (0,1) and the dragged icon at
        // (1,0).
        ShortcutIcon target = (ShortcutIcon) viewAt(launcher, 0, 1);
        ShortcutInfo dragged = (ShortcutInfo) viewAt(launcher, 1, 0).getTag();
        int[] cell = DragAndDropTest.cellCenter(launcher, 0, 1);
        DragAndDropTest.drag(launcher, viewAt(launcher, 1, 0), cell[0], cell[1]);

        FolderIcon folderIcon = (FolderIcon) viewAt(launcher, 0, 1);
        // Five icons become four children once two of them merge into the new folder.
        assertEquals(4, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        assertEquals("Folder", folderIcon.mTitle.getText().toString());

        // Flushes the background writes before finish, so the restarted launcher reads the folder
        // from the provider.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        launcher.finish();
        Launcher restarted = startHome();
        FolderInfo info = ((FolderIcon) viewAt(restarted, 0, 1)).getFolderInfo();
        // Folder contents keep the order target first, dragged second.
        assertEquals(java.util.Arrays.asList(((ShortcutInfo) target.getTag()).getPackageName(), dragged.getPackageName()), info.getPackageNameList());
        assertEquals(4, restarted.getWorkspace().getCellLayoutById(0).getChildCount());
    }

    @Test
    public void blankOrUnchangedNameKeepsTheFolderTitle() {
        install("com.example.alpha", "Alpha");
        // A folder with an empty stored title is displayed as "Folder".
        long folderId = insert(-100, 2, "", null, 0);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 0);
        Launcher launcher = startHome();
        viewAt(launcher, 0, 1).performClick();
        Folder folder = launcher.getFolderCling().getFolder();
        assertEquals("Folder", folder.getTitleText().getText().toString());
        folder.getTitleText().setText("   ");
        folder.getTitleText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Blank input keeps the displayed name and leaves the stored title empty.
        assertEquals("Folder", folder.getTitleText().getText().toString());
        assertEquals("", titleInDb(folderId));
        // A click on the cling itself, outside the folder, closes it.
        launcher.getFolderCling().performClick();
        assertFalse(launcher.isFolderShowing());
    }

    @Test
    public void iconDroppedOnAFolderJoinsItAndAFolderDroppedOnAnIconGoesBack() {
        install("com.example.alpha", "Alpha");
        long folderId = insert(-100, 2, "Tools", null, 0);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 0);
        // Gamma at (1,1) and the folder at (0,1); the launcher places alpha at (0,0), which is
        // dragged next.
        insert(-100, 0, null, install("com.example.gamma", "Gamma"), 1);
        Launcher launcher = startHome();
        View folder = viewAt(launcher, 0, 1);
        int[] cell = DragAndDropTest.cellCenter(launcher, 0, 1);
        DragAndDropTest.drag(launcher, viewAt(launcher, 0, 0), cell[0], cell[1]);
        // Alpha joins the folder, making two items, and leaves two children on the screen: the
        // folder and gamma.
        assertEquals(2, ((FolderIcon) folder).getFolderInfo().count());
        assertEquals(2, launcher.getWorkspace().getCellLayoutById(0).getChildCount());

        cell = DragAndDropTest.cellCenter(launcher, 1, 1);
        // Dropping the folder on gamma's cell does not merge them: the folder returns to (0,1) and
        // is visible again.
        DragAndDropTest.drag(launcher, folder, cell[0], cell[1]);
        assertEquals(folder, viewAt(launcher, 0, 1));
        assertEquals(View.VISIBLE, folder.getVisibility());
    }

    @Test
    public void openingFadesTheFolderIconOutAndClosingFadesItBack() {
        long folderId = insert(-100, 2, "Tools", null, 0);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 0);
        Launcher launcher = startHome();
        View icon = viewAt(launcher, 0, 1);
        icon.performClick();
        settle();
        assertEquals(0f, icon.getAlpha(), 0f);

        launcher.getFolderCling().performClick();
        // Just after the close click the icon is still transparent; it only reaches full alpha
        // once the fade runs.
        assertEquals(0f, icon.getAlpha(), 0f);
        settle();
        assertEquals(1f, icon.getAlpha(), 0f);
    }

    @Test
    public void openingFadesTheItemsInOnFirstOpenAndOnReopen() {
        long folderId = insert(-100, 2, "Tools", null, 0);
        for (int i = 0; i < 4; i++) {
            insert(folderId, 0, null, install("com.example.app" + i, "App" + i), i);
        }
        Launcher launcher = startHome();
        ShadowChoreographer.setPaused(true); // a frame comes only as the clock moves on
        // Two rounds check the fade both on the first open and on reopening the same folder.
        for (int open = 0; open < 2; open++) {
            viewAt(launcher, 0, 1).performClick();
            // With the choreographer paused, one 16 ms step gives a single frame, so the last item
            // is caught mid-fade.
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            FolderGridView grid = launcher.getFolderCling().getFolder().getContent();
            assertEquals(4, grid.getChildCount());
            assertTrue(grid.getChildAt(3).getAlpha() < 1f);
            settle();
            assertEquals(1f, grid.getChildAt(3).getAlpha(), 0f);
            launcher.getFolderCling().performClick();
            settle();
        }
    }

    private static void settle() {
        // Sixty 16 ms steps, about 960 ms, each step letting the paused choreographer deliver
        // frames.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void predictionServiceOrdersTheFolderPreview() {
        ComponentName alpha = install("com.example.alpha", "Alpha");
        long folderId = insert(-100, 2, "Tools", null, 2);
        insert(folderId, 0, null, alpha, 0);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 1);
        insert(folderId, 0, null, install("com.example.gamma", "Gamma"), 2);
        // The stub lists gamma, beta marked is_xspace, then beta. The expected preview is gamma,
        // beta, then alpha, which the list omits, and beta appears only once.
        IAppPredict.Stub service = new IAppPredict.Stub() {
            @Override
            public String getAppPredictList() {
                return "{\"app_list\":[{\"pkg_name\":\"com.example.gamma\"},{\"pkg_name\":\"com.example.beta\",\"is_xspace\":true},{\"pkg_name\":\"com.example.beta\"}]}";
            }
        };
        // Any bind to the prediction action and package now connects to this in-process stub.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppPredictHelper.ACTION_APP_PREDICT).setPackage(AppPredictHelper.APP_PREDICT_PACKAGE),
                new ComponentName(AppPredictHelper.APP_PREDICT_PACKAGE, "PredictService"), service);
        Launcher launcher = startHome();
        // Prediction results are applied on the background looper, so it is drained before the
        // preview is read.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();

        FolderInfo folder = ((FolderIcon) viewAt(launcher, 2, 1)).getFolderInfo();
        assertTrue(folder.isAppPredictOpen());
        ArrayList<String> order = new ArrayList<>();
        for (ShortcutInfo info : folder.getPreviewContents()) {
            order.add(info.getPackageName());
        }
        assertEquals(Arrays.asList("com.example.gamma", "com.example.beta", "com.example.alpha"), order);
    }

    @Test
    public void unreadablePredictionLeavesTheFolderOrder() {
        long folderId = insert(-100, 2, "Tools", null, 2);
        insert(folderId, 0, null, install("com.example.alpha", "Alpha"), 0);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 1);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(AppPredictHelper.ACTION_APP_PREDICT).setPackage(AppPredictHelper.APP_PREDICT_PACKAGE),
                new ComponentName(AppPredictHelper.APP_PREDICT_PACKAGE, "PredictService"), new IAppPredict.Stub() {
                    @Override
                    public String getAppPredictList() {
                        // A truncated JSON reply: the folder reports prediction off and keeps its
                        // own order, alpha first.
                        return "{app_list:";
                    }
                });
        Launcher launcher = startHome();
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();

        FolderInfo folder = ((FolderIcon) viewAt(launcher, 2, 1)).getFolderInfo();
        assertFalse(folder.isAppPredictOpen());
        assertEquals("com.example.alpha", folder.getPreviewContents().get(0).getPackageName());
    }

    /**
     * Sleeps 20 ms of real time, unlike looper idling, giving other threads time to progress, then
     * runs whatever they posted to the main looper.
     */
    private static void waitPreview() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aFolderInTheDockShowsItsPreviewWithoutTitleAndOpens() {
        // The folder row sits in the dock at position 1, with beta and gamma inside.
        long folderId = insert(LauncherSettings.Favorites.CONTAINER_HOTSEAT, 2, "Dock", null, 1);
        insert(folderId, 0, null, install("com.example.beta", "Beta"), 0);
        insert(folderId, 0, null, install("com.example.gamma", "Gamma"), 1);
        Launcher launcher = startHome();
        com.miui.home.launcher.folder.FolderIcon1x1 icon = null;
        // Keeps the last FolderIcon1x1 among the dock's children; with none, icon stays null and
        // the next call fails.
        for (int i = 0; i < launcher.getHotSeats().getChildCount(); i++) {
            if (launcher.getHotSeats().getChildAt(i) instanceof com.miui.home.launcher.folder.FolderIcon1x1) {
                icon = (com.miui.home.launcher.folder.FolderIcon1x1) launcher.getHotSeats().getChildAt(i);
            }
        }
        ImageView[] previews = icon.getPreviewArray();
        for (int i = 0; i < 100 && previews[1].getDrawable() == null; i++) {
            waitPreview();
        }
        assertTrue(previews[1].getDrawable() != null && previews[2].getDrawable() == null);
        // In the dock the folder icon's title container is GONE.
        assertEquals(View.GONE, icon.findViewById(com.miui.home.R.id.icon_title_container).getVisibility());
        icon.performClick();
        assertTrue(launcher.isFolderShowing());
        FolderCling cling = launcher.getFolderCling();
        cling.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cling.layout(0, 0, 1080, 1920);
        assertEquals(2, cling.getFolder().getContent().getChildCount());
    }
}
