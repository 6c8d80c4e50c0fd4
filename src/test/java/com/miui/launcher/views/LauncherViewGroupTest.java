/*
 * Checks that a LauncherViewGroup shows the pressed state at once for IconView and
 * LauncherFrameLayout children. Ordinary children in the same group still get the platform's
 * delayed press. Each child is made clickable and laid out at 50x50, and press() then sends it a
 * single ACTION_DOWN at (5,5).
 */
package com.miui.launcher.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherViewGroupTest {
    /**
     * Sends only a down event and never an up, so isPressed shows the state while the touch is
     * still held. The coordinates are local to the view because the event goes straight to it.
     */
    private static void press(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    private static View add(LauncherViewGroup group, View child) {
        // A view that is not clickable ignores the down event in View.onTouchEvent and would never
        // become pressed, whatever its parent does.
        child.setClickable(true);
        group.addView(child);
        // Gives the child bounds that contain (5,5). The three children overlap, which does no
        // harm because each event is sent to one child directly.
        child.layout(0, 0, 50, 50);
        return child;
    }

    @Test
    public void pressOnIconOrLauncherFrameIsShownAtOnce() {
        // Sets up a real activity so that the group and its children are attached to a window, as
        // they would be in the launcher.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherViewGroup group = new LauncherViewGroup(activity);
        activity.setContentView(group);
        View icon = add(group, new IconView(activity));
        View frame = add(group, new LauncherFrameLayout(activity));
        View plain = add(group, new FrameLayout(activity));

        press(icon);
        press(frame);
        press(plain);

        // The main looper is never idled in this test, so any press the platform posted with a
        // delay has not run yet. Only children that are pressed at once pass these checks.
        assertTrue(icon.isPressed());
        assertTrue(frame.isPressed());
        // a plain view in the same group waits for the tap timeout
        assertFalse(plain.isPressed());
    }
}
