/*
 * Maps rectangles between display rotations counted 0 to 3 in quarter turns. transformCoordinate
 * takes the target screen size from DeviceConfig, builds the matrix with transformToRotation and
 * maps a copy, so the input is unchanged.
 */
package com.miui.home.launcher.util;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.miui.home.launcher.DeviceConfig;

public class CoordinateTransforms {

    public static RectF transformCoordinate(int fromRotation, int toRotation, RectF rect) {
        boolean portrait = toRotation % 2 == 0;
        int width = portrait ? DeviceConfig.getScreenShortSize() : DeviceConfig.getScreenLongSize();
        int height = portrait ? DeviceConfig.getScreenLongSize() : DeviceConfig.getScreenShortSize();
        Matrix matrix = new Matrix();
        transformToRotation(fromRotation, toRotation, width, height, matrix);
        RectF result = new RectF(rect);
        matrix.mapRect(result);
        return result;
    }

    // width and height are the screen size in toRotation
    public static void transformToRotation(int fromRotation, int toRotation, int width, int height, Matrix out) {
        // Brings the turn count into 0..3 even when it is negative: going from 3 to 0 gives (-3 %
        // 4 + 4) % 4 = 1.
        int delta = ((toRotation - fromRotation) % 4 + 4) % 4;
        out.reset();
        if (delta == 1) {
            // Maps (x, y) to (y, height - x), so the point (0, 0) lands at (0, height) and the
            // rect stays on screen.
            out.setRotate(-90);
            out.postTranslate(0, height);
        } else if (delta == 2) {
            out.setRotate(180);
            out.postTranslate(width, height);
        } else if (delta == 3) {
            out.setRotate(90);
            out.postTranslate(width, 0);
        }
    }

    public static void transformRect(Matrix matrix, Rect rect, Rect outRect) {
        RectF rectF = new RectF(rect);
        // Each edge is rounded to the nearest pixel; a null outRect writes the result back into
        // rect.
        matrix.mapRect(rectF);
        (outRect == null ? rect : outRect).set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }
}
