/*
 * Turns blur-behind on, strips the radius and FLAG_BLUR_BEHIND from the window attributes, then
 * tells the workspace its window is visible again. It expects radius 100 and the flag to be back.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home window gets its blur-behind back when it shows again after the system dropped it. */
@RunWith(RobolectricTestRunner.class)
public class WindowBlurRestoreTest {

    @Test
    public void blurComesBackWhenTheHomeWindowShowsAgain() {
        Launcher launcher = HomeScreenTest.startHome();
        launcher.blurBehindWithAnim(true);
        // One second of main-looper time lets the blur animation finish before the attributes are
        // cleared.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        WindowManager.LayoutParams attributes = launcher.getWindow().getAttributes();
        attributes.setBlurBehindRadius(0);
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        launcher.getWindow().setAttributes(attributes);
        // Only the visibility callback is triggered; the restored attributes must come from the
        // launcher's own reaction to it.
        launcher.getWorkspace().dispatchWindowVisibilityChanged(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        assertEquals(100, launcher.getWindow().getAttributes().getBlurBehindRadius());
        assertEquals(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, launcher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
}
