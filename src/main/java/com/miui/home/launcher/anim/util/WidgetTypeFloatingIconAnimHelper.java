package com.miui.home.launcher.anim.util;

import android.graphics.Bitmap;
import android.graphics.Color;

public class WidgetTypeFloatingIconAnimHelper {
    // paints the fully transparent pixels of [left, right) x [top, bottom) with color
    public static void fillUpBitmapCornerAlphaPixel(Bitmap bitmap, int color, int left, int right, int top, int bottom) {
        int maxX = Math.min(right, bitmap.getWidth());
        int maxY = Math.min(bottom, bitmap.getHeight());
        for (int x = Math.max(left, 0); x < maxX; x++) {
            for (int y = Math.max(top, 0); y < maxY; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                    bitmap.setPixel(x, y, color);
                }
            }
        }
    }
}
