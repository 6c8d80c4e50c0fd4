/*
 * Inserts folder rows and their app rows into the favorites provider, marks some packages as games
 * in the package manager shadow, turns the flag on and starts the launcher. It then reads each
 * folder's label after the background looper has run the check. The preference
 * check_user_folder_count records how many checks have run.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.PreferenceUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Global build (switched on once the rows are in): at load, unlabelled user folders holding mostly games are labelled user game folders by the ad service (at most 3 checks, a week apart). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserGameFolderCheckTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Inserts a folder row of itemType 2 at (cellX, 1) on screen 0, then one app row per package
     * inside it, each at cellX equal to its index.
     */
    private long folder(String title, int cellX, String... packages) {
        long id = insert(-100, 2, title, null, cellX);
        for (int i = 0; i < packages.length; i++) {
            insert(id, 0, null, packages[i], i);
        }
        return id;
    }

    private long insert(long container, int itemType, String title, String pkg, int cellX) {
        ContentValues values = new ContentValues();
        // HomeScreenTest.install registers the package and returns its component. A null pkg
        // leaves the intent null, as for folder rows.
        values.put("intent", pkg == null ? null : new Intent(Intent.ACTION_MAIN).setComponent(HomeScreenTest.install(pkg, pkg)).toUri(0));
        values.put("title", title);
        values.put("container", container);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", 1);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", itemType);
        values.put("profileId", 0);
        return ContentUris.parseId(mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values));
    }

    private void game(String pkg) {
        // Sets the installed package's ApplicationInfo category to game.
        shadowOf(mContext.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.category = ApplicationInfo.CATEGORY_GAME;
    }

    private String label(long id) {
        // Drains the background looper first so the check posted at load has written its label. A
        // missing row makes getString throw.
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        try (Cursor cursor = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, null, "_id=?", new String[]{String.valueOf(id)}, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("label"));
        }
    }

    @After
    public void restore() {
        miuix.os.Build.IS_MMETMA_LAUNCHER = false;
    }

    @Test
    public void aUserFolderOfGamesIsLabelledAUserGameFolderAtLoad() {
        // Two of Fun's three apps are games, so Fun is labelled. Work has no games and keeps a
        // null label.
        long games = folder("Fun", 0, "com.example.race", "com.example.chess", "com.example.mail");
        long tools = folder("Work", 1, "com.example.notes", "com.example.clock");
        game("com.example.race");
        game("com.example.chess");
        miuix.os.Build.IS_MMETMA_LAUNCHER = true;
        HomeScreenTest.startHome();

        assertEquals("user_game_folder", label(games));
        assertNull(label(tools));
        assertEquals(1, PreferenceUtils.getInt(mContext, "check_user_folder_count", 0));
    }

    @Test
    public void aGamesFolderAlreadyOnTheScreenStopsFurtherChecks() {
        // A folder already titled game_folder stops the checks for good: Fun stays unlabelled and
        // the count is set to 3, the most checks allowed.
        folder("game_folder", 0, "com.example.race");
        long fun = folder("Fun", 1, "com.example.chess");
        game("com.example.chess");
        miuix.os.Build.IS_MMETMA_LAUNCHER = true;
        HomeScreenTest.startHome();

        assertNull(label(fun));
        assertEquals(3, PreferenceUtils.getInt(mContext, "check_user_folder_count", 0));
    }
}
