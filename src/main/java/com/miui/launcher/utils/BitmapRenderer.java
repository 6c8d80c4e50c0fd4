/*
 * Draws a renderer's output into a new ARGB_8888 bitmap and returns it.
 */
package com.miui.launcher.utils;

import android.graphics.Canvas;

public class BitmapRenderer {
    public interface Renderer {
        void draw(Canvas canvas);
    }

    public static android.graphics.Bitmap createSoftwareBitmap(int width, int height, Renderer renderer) {
        // Sizes are clamped to at least 1 because createBitmap rejects zero and negative sizes, so
        // a width of 0 gives a bitmap one pixel wide.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), android.graphics.Bitmap.Config.ARGB_8888);
        renderer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
