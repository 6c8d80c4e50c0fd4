/*
 * Builds a preview drawable for a picker item. A shortcut provider gets its activity icon. An
 * app-widget provider gets its preview image, or its icon when there is none, drawn into a bitmap
 * that fits the requested box. Any other item, a box with a non-positive side, or a provider
 * without activity info gives null.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class WidgetPreviewLoader {
    private final Context mContext;

    public WidgetPreviewLoader(Context context) {
        this.mContext = context;
    }

    public Drawable getPreview(ItemInfo info, int previewWidth, int previewHeight) {
        if (info instanceof ShortcutProviderInfo) {
            // Shortcut providers skip the size check, and the icon is returned unscaled.
            return ((ShortcutProviderInfo) info).activityInfo.loadIcon(this.mContext.getPackageManager());
        }
        if (!(info instanceof LauncherAppWidgetProviderInfo) || previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        android.appwidget.AppWidgetProviderInfo providerInfo = ((LauncherAppWidgetProviderInfo) info).providerInfo;
        // Without the provider's ActivityInfo there is nothing to load images from, so null is
        // returned.
        if (providerInfo.providerInfo == null) {
            return null;
        }
        // Density 0 leaves the choice of density to the default.
        Drawable drawable = providerInfo.loadPreviewImage(this.mContext, 0);
        if (drawable == null) {
            drawable = providerInfo.loadIcon(this.mContext, 0);
        }
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : previewWidth;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : previewHeight;
        // The scale fits the drawable inside the box and keeps its aspect ratio. For example, a
        // 400 by 200 preview in a 200 by 200 box gives scale 0.5 and a 200 by 100 bitmap. A
        // drawable with no intrinsic size takes the box size at scale 1, and the bitmap is never
        // smaller than 1 by 1.
        float scale = Math.min(((float) previewWidth) / width, ((float) previewHeight) / height);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(this.mContext.getResources(), bitmap);
    }
}
