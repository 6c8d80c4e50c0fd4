/*
 * Exercises the icon size settings screen from the home screen's side. open installs one app,
 * starts the home screen so the preview has an app to show, then builds the settings activity with
 * a "miref" extra and idles the main looper. drag sends a full down, move and up gesture to the
 * seek bar. Each test then reads the saved scale through PreferenceUtils and, in the first test,
 * the icon width LauncherIconSizeProvider derives from that scale.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.common.LauncherIconSizeProvider;
import com.miui.home.launcher.common.PreferenceUtils;
import com.miui.home.settings.IconCustomizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The icon size page previews the home screen's apps and saves the size the home icons take. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconCustomizeTest {

    private static IconCustomizeActivity open() {
        HomeScreenTest.install("com.example.alpha", "Alpha");
        HomeScreenTest.startHome();
        Intent intent = new Intent().setClassName("com.miui.home", IconCustomizeActivity.class.getName()).putExtra("miref", "settings");
        IconCustomizeActivity activity = Robolectric.buildActivity(IconCustomizeActivity.class, intent).setup().visible().get();
        // Idles the main looper so work the activity posted while starting, such as filling the
        // preview list, has run before a test reads its children.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void drag(View bar, float x) {
        long t = SystemClock.uptimeMillis();
        // Every event uses the bar's vertical middle, so the whole gesture stays inside the bar
        // and only the x position changes.
        float y = bar.getHeight() / 2f;
        // The press starts at the bar's horizontal centre and moves to x 20 ms later, then lifts
        // 20 ms after that; the lift position is the one the tests assert on.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void draggingToTheEndSavesTheLargestSizeForTheHomeIcons() {
        IconCustomizeActivity activity = open();
        RecyclerView preview = activity.findViewById(R.id.icon_preview);
        // The first preview row carries the installed app's title, which shows the preview is
        // built from the home screen's apps.
        assertEquals("Alpha", ((TextView) preview.getChildAt(0).findViewById(R.id.title)).getText().toString());
        View bar = activity.findViewById(R.id.icon_size_seek_bar);
        // Dragging to the full width puts the thumb at the right end, which must map to the
        // largest scale.
        drag(bar, bar.getWidth());
        assertEquals(DeviceConfig.ICON_SCALE_MAX_SCALE, PreferenceUtils.getInstance().getIconSizeScale(), 0.001f);
        int base = activity.getResources().getDimensionPixelSize(R.dimen.config_icon_width);
        // The expected width is the base dimension times the maximum scale, rounded; for a base of
        // 100 px and a scale of 1.2 that would be 120.
        assertEquals(Math.round(base * DeviceConfig.ICON_SCALE_MAX_SCALE), LauncherIconSizeProvider.getInstance().getLauncherIconWidth());
    }

    @Test
    public void releasingNearTheMiddleSnapsToTheNormalSize() {
        View bar = open().findViewById(R.id.icon_size_seek_bar);
        // Half the width plus 20 px lands just right of the centre; the 0.001 tolerance means the
        // release must snap to exactly 1.0.
        drag(bar, bar.getWidth() / 2f + 20);
        assertEquals(1.0f, PreferenceUtils.getInstance().getIconSizeScale(), 0.001f);
    }
}
