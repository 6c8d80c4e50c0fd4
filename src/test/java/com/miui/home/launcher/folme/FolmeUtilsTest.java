/*
 * Runs FolmeUtils.hideThenShowRecentsAnim on a view attached to a plain activity and advances the
 * main looper two seconds so both animations complete. The first callback is expected to see alpha
 * 0 and the second alpha 1, and the scale ends at 1, so the view comes back to its starting look.
 */
package com.miui.home.launcher.folme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolmeUtilsTest {
    @Test
    public void viewFadesOutRunsTheChangeAndComesBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        List<String> steps = new ArrayList<>();

        // Each callback logs the alpha at the moment it runs, which also shows their order: the
        // hide completes before the change runs, and the show completes before the last callback.
        FolmeUtils.hideThenShowRecentsAnim(view, () -> steps.add("hidden at " + view.getAlpha()), () -> steps.add("shown at " + view.getAlpha()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(List.of("hidden at 0.0", "shown at 1.0"), steps);
        assertEquals(1f, view.getScaleX(), 0f);
    }
}
