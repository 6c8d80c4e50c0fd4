/*
 * Checks how the home screen reacts to a split-state change from the shell and to a configuration
 * change. Every DeviceProfile the launcher passes to its change listener is collected into a list,
 * and the test compares those profiles' sizes with the display height and the workspace grid. The
 * first test relies on order: the listener is registered before the state change. Index 0 then
 * holds the profile from entering split, and index 1 the profile from leaving it.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import com.android.systemui.shared.recents.sosc.SoscSplitScreenController;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** A split-state change from the shell lays the home screen out again in the launcher's half. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherSoscTest {
    @Test
    public void splitStateChangeRelaysOutHomeInItsHalf() {
        Launcher launcher = HomeScreenTest.startHome();
        ArrayList<DeviceProfile> profiles = new ArrayList<>();
        // Registering before any state change is what lets the indices below map to enter (0) and
        // leave (1).
        launcher.addOnDeviceProfileChangeListener(profiles::add);
        int height = launcher.getResources().getDisplayMetrics().heightPixels;
        try {
            SoscSplitScreenController.getInstance().setState(0, "com.example.mail");
            // The profile change is posted to the main looper, so nothing reaches the list until
            // it is idled.
            ShadowLooper.idleMainLooper();
            // The expected height is the display minus its rounded-down half, so an odd height
            // keeps the larger part: 2401 gives 2401 - 1200 = 1201.
            assertEquals(height - height / 2, profiles.get(0).getScreenHeight());
            assertEquals(true, DeviceConfig.isInHalfSoscSplitMode());
            // Two seconds of main-looper time let delayed work run before the drag layer is
            // required to be fully opaque.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals(1f, launcher.getDragLayer().getAlpha(), 0f);
        } finally {
            // Runs even when an assertion fails, so the static split state is put back to -1 with
            // no package for later tests.
            SoscSplitScreenController.getInstance().setState(-1, null);
            ShadowLooper.idleMainLooper();
        }
        // Leaving split gives a second profile with the full display height again.
        assertEquals(height, profiles.get(1).getScreenHeight());
    }

    @Test
    public void newScreenSizeGivesAProfileWithTheGridsCells() {
        Launcher launcher = HomeScreenTest.startHome();
        ArrayList<DeviceProfile> profiles = new ArrayList<>();
        launcher.addOnDeviceProfileChangeListener(profiles::add);
        // Passing the current configuration unchanged is enough to make the launcher produce a
        // profile.
        launcher.onConfigurationChanged(launcher.getResources().getConfiguration());
        DeviceProfile profile = profiles.get(0);
        Workspace workspace = launcher.getWorkspace();
        int columns = DeviceConfig.getCellCountX();
        int rows = DeviceConfig.getCellCountY();
        // Width must match exactly: columns cells plus columns - 1 gaps, so 4 columns means 4 cell
        // widths plus 3 spacings.
        assertEquals(workspace.getWidth(), profile.getCellWidth() * columns + DeviceConfig.getCellHorizontalSpacing() * (columns - 1));
        // Height may differ by half a pixel per row: 6 rows allow a 3 px difference.
        assertEquals(workspace.getHeight(), profile.getCellHeight() * rows + DeviceConfig.getCellVerticalSpacing() * (rows - 1), rows / 2f);
        // The dock cells are required to be the same size as the workspace cells.
        assertEquals(profile.getCellWidth(), profile.getHotSeatsCellWidth());
        assertEquals(profile.getCellHeight(), profile.getHotSeatsCellHeight());
    }
}
