/*
 * Draws a SpectrumVisualizer into a 12x40 bitmap, using a solid red 4x40 dot-bar image and three
 * levels. Pixels are then sampled to find where each bar's fill starts. Native graphics mode is
 * needed so that drawing writes real pixels that getPixel can read back.
 */
package com.miui.maml.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Each spectrum bar is filled from the bottom to its level, rounded to whole dots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AsymmetryDotBarTest {
    @Test
    public void barsFillToTheirLevelRoundedToDots() {
        SpectrumVisualizer visualizer = new SpectrumVisualizer(RuntimeEnvironment.getApplication());
        // The bar image is 4 px wide, so bar i covers x = 4i to 4i+3. That is why x = 1, 5 and 9
        // sample bars 0, 1 and 2 of the 12-px screen.
        Bitmap dotbar = Bitmap.createBitmap(4, 40, Bitmap.Config.ARGB_8888);
        dotbar.eraseColor(Color.RED);
        visualizer.setDotbar(dotbar);
        // Sets bar 0 full, bar 1 empty and bar 2 at 0.45.
        visualizer.update(new float[]{1f, 0f, 0.45f});
        Bitmap screen = Bitmap.createBitmap(12, 40, Bitmap.Config.ARGB_8888);
        visualizer.draw(new Canvas(screen));
        assertEquals(Color.RED, screen.getPixel(1, 0));
        // The empty bar leaves even its bottom row transparent (0).
        assertEquals(0, screen.getPixel(5, 39));
        // Bar 2 is filled from row 24 down to row 39, which is 16 rows. That is less than 0.45 ×
        // 40 = 18 because the fill stops at a whole dot.
        assertEquals(0, screen.getPixel(9, 23));
        assertEquals(Color.RED, screen.getPixel(9, 24));
    }
}
