/*
 * Puts one app on each of two screens, switches to editing state 8, and drags icons onto the
 * screen thumbnails in the workspace preview. Results are checked both in the views and in the
 * favorites table; cellOf reads screen, cellX and cellY from the first row whose intent contains a
 * package name. Further tests check that holding an icon over a thumbnail turns the workspace to
 * that screen after a delay, and that rotating the device reshapes the thumbnails to the
 * workspace's aspect ratio.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import com.miui.home.R;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** In edit mode each screen has a thumbnail at the bottom; an icon dropped on one moves to a free cell of that screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailDropTest {

    private static Launcher startTwoScreensInEditMode() {
        DefaultScreenTest.put(HomeScreenTest.install("com.example.alpha", "Alpha"), 0);
        DefaultScreenTest.put(HomeScreenTest.install("com.example.beta", "Beta"), 1);
        Launcher launcher = HomeScreenTest.startHome();
        // Two seconds of looper time after the state change, so the preview is laid out before
        // thumbnails are measured.
        launcher.setEditingState(8);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return launcher;
    }

    /**
     * index is the child position in the preview, which holds one thumbnail per screen.
     */
    private static int[] centerOfThumbnail(Launcher launcher, int index) {
        View thumbnail = ((ViewGroup) launcher.getWorkspacePreview().getChildAt(index)).findViewById(R.id.thumbnail_container);
        int[] location = new int[2];
        thumbnail.getLocationInWindow(location);
        // Centre is the top-left corner plus half the size; for example, a thumbnail at (100,
        // 1800) measuring 200 by 300 gives (200, 1950).
        return new int[]{location[0] + thumbnail.getWidth() / 2, location[1] + thumbnail.getHeight() / 2};
    }

    private static int[] cellOf(String pkg) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"screen", "cellX", "cellY"}, "intent LIKE ?", new String[]{"%" + pkg + "%"}, null)) {
            c.moveToFirst();
            return new int[]{c.getInt(0), c.getInt(1), c.getInt(2)};
        }
    }

    @Test
    public void iconDroppedOnAnotherScreensThumbnailMovesToAFreeCellThere() {
        Launcher launcher = startTwoScreensInEditMode();
        assertEquals(2, launcher.getWorkspacePreview().getChildCount());
        View alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        int[] target = centerOfThumbnail(launcher, 1);
        DragAndDropTest.drag(launcher, alpha, target[0], target[1]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Screen 0 is left empty, and the same ItemInfo object reappears as a visible icon on
        // screen 1; the database row then records screen 1 and cellX 1.
        assertEquals(0, launcher.getWorkspace().getCellLayoutById(0).getChildCount());
        ShortcutIcon moved = HomeScreenTest.iconAt(launcher, 1, 1, 0);
        assertSame(alpha.getTag(), moved.getTag());
        assertEquals(View.VISIBLE, moved.getVisibility());
        assertEquals(1, cellOf("com.example.alpha")[0]);
        assertEquals(1, cellOf("com.example.alpha")[1]);
    }

    @Test
    public void iconDroppedOnItsOwnScreensThumbnailStaysWhereItWas() {
        Launcher launcher = startTwoScreensInEditMode();
        View alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        int[] target = centerOfThumbnail(launcher, 0);
        DragAndDropTest.drag(launcher, alpha, target[0], target[1]);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Dropping on its own screen's thumbnail keeps the very same view in place and visible,
        // and nothing is added on screen 1.
        assertSame(alpha, HomeScreenTest.iconAt(launcher, 0, 0, 0));
        assertEquals(View.VISIBLE, alpha.getVisibility());
        assertNull(HomeScreenTest.iconAt(launcher, 1, 1, 0));
        assertEquals(0, cellOf("com.example.alpha")[0]);
    }

    @Test
    public void holdingAnIconOverAThumbnailTurnsTheWorkspaceToThatScreen() {
        Launcher launcher = startTwoScreensInEditMode();
        View root = launcher.getWindow().getDecorView();
        int[] from = new int[2];
        View alpha = HomeScreenTest.iconAt(launcher, 0, 0, 0);
        alpha.getLocationInWindow(from);
        int[] target = centerOfThumbnail(launcher, 1);
        long time = android.os.SystemClock.uptimeMillis();
        // ACTION_DOWN on the icon's centre followed by one second of idle time; holding that long
        // starts a drag of Alpha's info.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, from[0] + alpha.getWidth() / 2, from[1] + alpha.getHeight() / 2, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertSame(alpha.getTag(), launcher.getDragController().getCurrentDragObject().getDragInfo());
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, target[0], target[1], 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_MOVE, target[0], target[1], 0));
        // The switch is delayed: 200 ms after the moves the workspace is still on screen 0, and
        // 400 ms later it has turned to screen 1.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, launcher.getWorkspace().getCurrentScreenIndex());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(1, launcher.getWorkspace().getCurrentScreenIndex());
    }

    @Test
    public void turningThePhoneReshapesTheThumbnails() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        android.content.Intent home = new android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_HOME);
        org.robolectric.android.controller.ActivityController<Launcher> controller = org.robolectric.Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        org.robolectric.Shadows.shadowOf(com.miui.home.launcher.common.BackgroundThread.getBackgroundLooper()).idle();
        ShadowLooper.idleMainLooper();
        launcher.setEditingState(8);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The portrait width is kept for comparison after rotation.
        int portraitWidth = launcher.getWorkspacePreview().getChildAt(0).findViewById(R.id.thumbnail_container).getLayoutParams().width;
        // Changing qualifiers makes the application resources report landscape, and that
        // configuration is then passed to the controller.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View thumbnail = launcher.getWorkspacePreview().getChildAt(0).findViewById(R.id.thumbnail_container);
        Workspace workspace = launcher.getWorkspace();
        // In landscape the thumbnail keeps the workspace's aspect ratio in integer arithmetic; for
        // example, a height of 300 with a 2000 by 1000 workspace gives a width of 600.
        assertEquals(thumbnail.getLayoutParams().height * workspace.getWidth() / workspace.getHeight(), thumbnail.getLayoutParams().width);
        org.junit.Assert.assertTrue(thumbnail.getLayoutParams().width > portraitWidth);
    }
}
