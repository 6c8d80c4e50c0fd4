/*
 * Checks TopMenuContainer's visible states and its wallpaper-based tint, using an anonymous
 * subclass built in code. setUp adds an ImageView with id top_menu_image and calls onFinishInflate
 * itself, so the container can find its icon. The container starts gone and ignores presses until
 * changeToNormalState shows it at alpha 0.8. A press then moves it to the pressed state at alpha 1
 * and scale 0.9, release returns it to normal, and changeToGoneState hides it only after its
 * animation time has passed.
 */
package com.miui.home.launcher.multiselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.miui.home.R;
import com.miui.home.launcher.WallpaperUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TopMenuContainerTest {
    private TopMenuContainer mButton;
    private ImageView mImage;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mButton = new TopMenuContainer(activity, null) {
        };
        mImage = new ImageView(activity);
        mImage.setId(R.id.top_menu_image);
        mButton.addView(mImage);
        // Called by hand because the container is never inflated. It comes after addView so the
        // image with top_menu_image is already a child.
        mButton.onFinishInflate();
        activity.setContentView(mButton);
    }

    @After
    public void tearDown() {
        // Color modes are set through a static call, so they are put back to dark here so a light
        // setting from one test does not carry into later tests.
        WallpaperUtils.setColorModes(WallpaperUtils.COLOR_MODE_DARK, WallpaperUtils.COLOR_MODE_DARK, WallpaperUtils.COLOR_MODE_DARK);
    }

    /**
     * Sends one touch at (10,10), then lets 2 s of main-looper time pass so any press or release
     * animation has finished before the caller asserts.
     */
    private void touch(int action) {
        mButton.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void menuShowsIsPressedAndReleasedThenHides() {
        assertEquals(View.GONE, mButton.getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        // While gone, a press changes neither the visibility nor the state.
        assertEquals(View.GONE, mButton.getVisibility());

        mButton.changeToNormalState(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, mButton.getVisibility());
        assertEquals(0.8f, mButton.getAlpha(), 0.01f);

        touch(MotionEvent.ACTION_DOWN);
        assertEquals("pressed", mButton.mTopMenuContainerTopMenuState.getStateName());
        assertEquals(1f, mButton.getAlpha(), 0.01f);
        assertEquals(0.9f, mButton.getScaleX(), 0.01f);
        touch(MotionEvent.ACTION_UP);
        assertEquals("normal", mButton.mTopMenuContainerTopMenuState.getStateName());
        assertEquals(1f, mButton.getScaleX(), 0.01f);

        mButton.changeToGoneState(true);
        // The container is still visible right after the call, because hiding only completes once
        // the animation time has run.
        assertEquals(View.VISIBLE, mButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, mButton.getVisibility());
    }

    @Test
    public void lightWallpaperTurnsTheIconDark() {
        mButton.changeToNormalState(false);
        // On the default dark wallpaper, the icon is tinted white with SRC_IN.
        assertEquals(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN), mImage.getColorFilter());

        WallpaperUtils.setColorModes(WallpaperUtils.COLOR_MODE_LIGHT, WallpaperUtils.COLOR_MODE_LIGHT, WallpaperUtils.COLOR_MODE_LIGHT);
        // With all three modes set to light, the callback retints the icon black, and the alpha
        // stays at its normal-state 0.8.
        mButton.onWallpaperColorChanged();
        assertEquals(new PorterDuffColorFilter(0xFF000000, PorterDuff.Mode.SRC_IN), mImage.getColorFilter());
        assertEquals(0.8f, mButton.getAlpha(), 0.01f);
    }
}
