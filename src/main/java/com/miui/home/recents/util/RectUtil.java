/*
 * Rectangle helpers: one grows a rect outward by a pixel margin on every side; the other builds
 * the smallest rect with a given aspect ratio that is centred on a bound and covers it.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;

public class RectUtil {
    /**
     * A negative pixel value shrinks the rect by the same amount on each side.
     */
    public static RectF zoomInPixel(RectF rect, int pixel) {
        return new RectF(rect.left - pixel, rect.top - pixel, rect.right + pixel, rect.bottom + pixel);
    }

    /**
     * Each side first becomes at least minScale times the matching side of ratioRect, then the
     * shorter side grows to fit the ratio. Bound 100x100, ratioRect 200x400 and minScale 0.25 give
     * 100x200. A ratioRect of zero height counts as 1:1.
     */
    public static RectF generateLeastWrapBoundWithRatio(RectF bound, RectF ratioRect, float minScale) {
        float ratio = ratioRect.height() == 0.0f ? 1.0f : ratioRect.width() / ratioRect.height();
        float width = Math.max(bound.width(), ratioRect.width() * minScale);
        float height = Math.max(bound.height(), ratioRect.height() * minScale);
        if (width / height > ratio) {
            height = width / ratio;
        } else {
            width = height * ratio;
        }
        return new RectF(bound.centerX() - width / 2.0f, bound.centerY() - height / 2.0f, bound.centerX() + width / 2.0f, bound.centerY() + height / 2.0f);
    }
}
