/*
 * Checks that picking a screen thumbnail in edit mode changes where the home intent lands, while
 * leaving edit mode does not move the workspace. App rows are written straight into the favorites
 * provider before the activity starts. The launcher is then built from a home intent, and idle
 * drains both loopers so the loaded screens are bound. The choice is made through the
 * default-screen button and its preview thumbnails, then checked first with back and then with a
 * fresh home intent.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.view.ViewGroup;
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

/** In edit mode the user picks the default home screen from its thumbnails; the home key then returns there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultScreenTest {

    /**
     * Puts one app row at cell (0,0) of the given screen in container -100, the container the
     * workspace screens load from, so rows on screens 0 and 1 give two screens.
     */
    static void put(ComponentName app, int screen) {
        ContentValues values = new ContentValues();
        values.put("intent", new Intent(Intent.ACTION_MAIN).setComponent(app).toUri(0));
        values.put("container", -100);
        values.put("screen", screen);
        values.put("cellX", 0);
        values.put("cellY", 0);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("itemType", 0);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, values);
    }

    /**
     * Drains the background looper first, then the main one, so work the background thread posts
     * to the main thread runs within the same call.
     */
    static void idle() {
        shadowOf(BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappedThumbnailBecomesTheScreenTheHomeKeyReturnsTo() {
        put(HomeScreenTest.install("com.example.alpha", "Alpha"), 0);
        put(HomeScreenTest.install("com.example.beta", "Beta"), 1);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        idle();
        Launcher launcher = controller.get();
        assertEquals(2, launcher.getWorkspace().getScreenCount());
        // The edit-mode buttons are clicked only after the launcher is switched to editing state
        // 8.
        launcher.setEditingState(8);
        launcher.findViewById(R.id.edit_mode_default_screen).performClick();
        ViewGroup thumbnails = launcher.findViewById(R.id.preview_container);
        assertEquals(2, thumbnails.getChildCount());
        // The first screen is the default until another is chosen: its home mark is lit.
        assertTrue(thumbnails.getChildAt(0).findViewById(R.id.miuilite_resource_home_image_view).isSelected());
        assertFalse(thumbnails.getChildAt(1).findViewById(R.id.miuilite_resource_home_image_view).isSelected());
        // Tapping the second thumbnail records it and closes the preview, with no confirm step.
        thumbnails.getChildAt(1).performClick();
        assertFalse(launcher.isDefaultScreenPreviewShowing());
        launcher.onBackPressed();
        idle();
        // Leaving edit mode keeps the shown screen at 0; only the next home intent, sent through
        // newIntent, jumps to the chosen screen 1.
        assertEquals(0, launcher.getWorkspace().getCurrentScreenIndex());
        controller.newIntent(home);
        idle();
        assertEquals(1, launcher.getWorkspace().getCurrentScreenIndex());
    }
}
