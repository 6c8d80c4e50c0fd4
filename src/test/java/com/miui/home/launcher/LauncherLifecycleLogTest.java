/*
 * Starts the home Launcher through the full lifecycle and checks the lines logged under the
 * Launcher.Lifecycle tag. lines collects the messages in order. Each line joins the callback name,
 * the user handle, the instance's hex hash code and a trailing flag, so the expected strings are
 * built from the same parts.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/** Each lifecycle callback of the started Launcher writes one Launcher.Lifecycle line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherLifecycleLogTest {
    private static List<String> lines() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Launcher.Lifecycle")) {
            out.add(item.msg);
        }
        return out;
    }

    @Test
    public void lifecycleOfHomeIsLoggedWithInstanceAndFocus() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        home.setClassName("com.miui.home", Launcher.class.getName());
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class, home).setup();
        Launcher launcher = controller.get();
        // Shared middle of every expected line: user handle, then the instance's hash code in hex,
        // each followed by a comma.
        String info = Process.myUserHandle() + "," + Integer.toHexString(launcher.hashCode()) + ",";
        // Focus is given after resume, so the lines before it end in false and those after it end
        // in true.
        controller.windowFocusChanged(true);
        controller.pause().stop().destroy();
        List<String> lines = lines();
        // onCreate must be the first line, while the other callbacks only need to appear
        // somewhere.
        assertEquals("onCreate:" + info + "false", lines.get(0));
        assertTrue(lines.contains("onStart:" + info + "false"));
        assertTrue(lines.contains("onResume:" + info + "false"));
        assertTrue(lines.contains("onWindowFocusChanged:true," + info + "false"));
        assertTrue(lines.contains("onPause:" + info + "true"));
        // onDestroy must be the last line, logged after focus was gained, so its flag is true.
        assertEquals("onDestroy:" + info + "true", lines.get(lines.size() - 1));
    }
}
