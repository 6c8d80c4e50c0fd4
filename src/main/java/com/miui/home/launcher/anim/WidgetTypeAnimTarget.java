/*
 * Default behaviour for widget-like targets in launch and back-home animations. It snapshots the
 * icon view into a bitmap and fills its transparent rounded corners with the nearby edge colour.
 * It also gives the icon's rectangle in root-view coordinates and restores full alpha and
 * visibility when the return animation finishes.
 */
package com.miui.home.launcher.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.anim.util.WidgetTypeFloatingIconAnimHelper;
import com.miui.home.launcher.common.Utilities;

public interface WidgetTypeAnimTarget extends LaunchAppAndBackHomeAnimTarget {
    @Override // com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
    default Drawable getContentDrawable() {
        BitmapDrawable drawable;
        try {
            // Bitmap.createBitmap throws for a zero or negative size, for example an icon view
            // that has not been laid out; the outer catch then returns null.
            Bitmap bitmap = Bitmap.createBitmap(getIconImageView().getWidth(), getIconImageView().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable = new BitmapDrawable(getIconImageView().getResources(), bitmap);
            try {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                getIconImageView().draw(canvas);
                fillRoundCornerColor(bitmap);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("get widget content drawable fail : ");
                sb.append(e.getMessage());
                Log.i("WidgetTypeAnimTarget", sb.toString());
                return drawable;
            }
        } catch (Exception e2) {
            drawable = null;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("get widget content drawable fail : ");
            sb2.append(e2.getMessage());
            Log.i("WidgetTypeAnimTarget", sb2.toString());
            return drawable;
        }
        return drawable;
    }

    // Fills the transparent rounded corners of the snapshot with the colour found next to each corner.
    default void fillRoundCornerColor(Bitmap bitmap) {
        // Bitmap.getColor exists only from API 29, so older devices get the snapshot with its
        // corners left as they are.
        if (Build.VERSION.SDK_INT >= 29) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int maxW = w - 1;
            int maxH = h - 1;
            Color targetColor = bitmap.getColor(0, 0);
            // Scan limit in pixels: 40 plus the icon radius, so a radius of 20 allows scans up to
            // about 60 px.
            int existEffectNum = (int) (40.0f + getIconRadius());
            // Work is done only when the top-left pixel is fully transparent, meaning the snapshot
            // has a rounded corner to fill.
            if (targetColor.alpha() == 0.0f) {
                int n = 1;
                while (true) {
                    // Walks the diagonal from (1,1) until it reaches a pixel with any alpha or
                    // passes the limit; n ends near the corner's inner edge.
                    if (bitmap.getColor(n, n).alpha() != 0.0f || n > existEffectNum) {
                        break;
                    }
                    n++;
                }
                int n2 = n;
                // When the diagonal stopped inside the limit, 3 px are added, so a diagonal hit at
                // 12 gives n2 = 15.
                if (n < existEffectNum) {
                    n2 += 3;
                }
                int m = n2;
                while (true) {
                    // Walks the top row from n2 until it finds a fully opaque pixel or passes the
                    // limit; m is then the column whose colour is used for the fill.
                    if (bitmap.getColor(m, 0).alpha() == 1.0f) {
                        break;
                    } else if (m > existEffectNum) {
                        break;
                    } else {
                        m++;
                    }
                }
                Color spColor = bitmap.getColor(m, 0);
                // Each corner is filled only if its sampled edge pixel is not transparent. The two
                // calls per corner swap the m and n2 extents, so both the horizontal and vertical
                // strips of the corner are covered.
                if (spColor.alpha() != 0.0f) {
                    int side = spColor.toArgb();
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side, 0, m, 0, n2);
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side, 0, n2, 0, m);
                }
                // The right corners are mirrored with maxW - m and maxW - n2, and their ranges end
                // at w.
                Color spColor2 = bitmap.getColor(maxW - m, 0);
                if (spColor2.alpha() != 0.0f) {
                    int side2 = spColor2.toArgb();
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side2, maxW - m, w, 0, n2);
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side2, maxW - n2, w, 0, m);
                }
                // The bottom corners are mirrored with maxH - m and maxH - n2, and their ranges
                // end at h.
                Color spColor3 = bitmap.getColor(m, maxH);
                if (spColor3.alpha() != 0.0f) {
                    int side3 = spColor3.toArgb();
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side3, 0, n2, maxH - m, h);
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side3, 0, m, maxH - n2, h);
                }
                Color spColor4 = bitmap.getColor(maxW - m, maxH);
                if (spColor4.alpha() != 0.0f) {
                    int side4 = spColor4.toArgb();
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side4, maxW - n2, w, maxH - m, h);
                    WidgetTypeFloatingIconAnimHelper.fillUpBitmapCornerAlphaPixel(bitmap, side4, maxW - m, w, maxH - n2, h);
                }
            }
        }
    }

    @Override // com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
    default Rect getIconImageViewOriginalLocation() {
        float[] pos = new float[2];
        Utilities.getDescendantCoordRelativeToAncestor(getIconImageView(), getTargetRootView(), pos, false, false);
        return new Rect((int) pos[0], (int) pos[1], (int) (pos[0] + ((float) getIconImageView().getWidth())), (int) (pos[1] + ((float) getIconImageView().getHeight())));
    }

    default boolean isUseTransitionAnimation() {
        return true;
    }

    default View getTargetRootView() {
        return null;
    }

    default boolean needChangeIconAlpha() {
        return true;
    }

    @Override // com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
    default void onLaunchAppAnimStart() {
    }

    default String getBindAppPackage() {
        return "";
    }

    @Override // com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget
    default void onEnterHomeAnimFinish() {
        // Undoes the alpha or visibility changes made during the animation; alpha is written only
        // when it is not already 1.
        if (getIconImageView().getAlpha() != 1.0f) {
            getIconImageView().setAlpha(1.0f);
        }
        getIconImageView().setVisibility(View.VISIBLE);
    }
}
