/*
 * Inflates the work footer layout into a plain activity that has a managed profile with user id
 * 10, then clicks pause and enable in turn, checking quiet mode and which button shows. The
 * quiet-mode change completes asynchronously, so await polls the views between main-looper drains
 * before each set of assertions.
 */
package com.miui.home.launcher.allapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.UserInfo;
import android.os.Looper;
import android.os.UserHandle;
import android.os.UserManager;
import android.view.View;

import com.miui.home.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The work tab's footer pauses and resumes the work profile. */
@RunWith(RobolectricTestRunner.class)
public class WorkFooterContainerTest {

    /**
     * Polls up to 100 times, sleeping 20 ms and draining the main looper each time, so it waits at
     * most about 2 seconds. On timeout it returns silently and leaves the assertions that follow
     * to fail.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pauseThenEnableWorkApps() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager userManager = (UserManager) activity.getSystemService(Context.USER_SERVICE);
        // Profile 10 is added under user 0 with FLAG_MANAGED_PROFILE; UserHandle.of(10) below
        // refers to it.
        shadowOf(userManager).addProfile(0, 10, "work", UserInfo.FLAG_MANAGED_PROFILE);
        UserHandle work = UserHandle.of(10);
        activity.setContentView(R.layout.work_footer_container);
        View pause = activity.findViewById(R.id.work_pause_button);
        View enable = activity.findViewById(R.id.work_enable_button);
        // Before any click, only the pause button is offered.
        assertEquals(View.GONE, enable.getVisibility());

        pause.performClick();
        // The wait requires the enable button to be both visible and enabled before the checks
        // run.
        await(() -> enable.getVisibility() == View.VISIBLE && enable.isEnabled());
        assertTrue(userManager.isQuietModeEnabled(work));
        assertEquals(View.VISIBLE, enable.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());
        assertTrue(enable.isEnabled());

        // The reverse click must clear quiet mode and bring the pause button back.
        enable.performClick();
        await(() -> pause.getVisibility() == View.VISIBLE && pause.isEnabled());
        assertEquals(false, userManager.isQuietModeEnabled(work));
        assertEquals(View.VISIBLE, pause.getVisibility());
    }
}
