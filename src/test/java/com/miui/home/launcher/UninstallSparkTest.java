/*
 * Starts a BoomByFolmeAnimator burst for a 60-pixel red icon on the drag layer, then counts the
 * circles drawn in one pass of the drag layer. It expects one circle per spark of a square grid
 * whose side depends on the device level.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import com.miui.home.launcher.uninstall.BoomByFolmeAnimator;
import miuix.device.DeviceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A started burst draws every spark of its icon's grid on the drag layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UninstallSparkTest {
    @Test
    public void everySparkOfTheIconIsDrawnOnTheDragLayer() {
        Launcher launcher = HomeScreenTest.startHome();
        DragLayer dragLayer = (DragLayer) launcher.getDragLayer();
        Bitmap icon = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        new BoomByFolmeAnimator(dragLayer, icon, new int[]{10, 20}, 1, 0).start();
        int[] circles = new int[1];
        // The anonymous Canvas counts every drawCircle call in one draw pass and draws nothing
        // itself.
        dragLayer.draw(new Canvas(Bitmap.createBitmap(dragLayer.getWidth(), dragLayer.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles[0]++;
            }
        });
        // Device level 0 expects a 13 by 13 grid, 169 circles. Any other level expects 23 by 23,
        // 529.
        int side = DeviceUtils.getDeviceLevel() == 0 ? 13 : 23;
        assertEquals(side * side, circles[0]);
    }
}
